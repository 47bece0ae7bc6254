package sharechart

import com.solderex.common.R.string as StringRes

/**
 * The value a portfolio's pie chart shows per stock. The chooser lists the titles in values()
 * order and maps the picked position back through the same order.
 */
enum class ChartMetric(val titleRes: Int) {
    COUNT(StringRes.chart_metric_count),
    MARKET_VALUE(StringRes.chart_metric_market_value),
    DAYS_GAIN(StringRes.chart_metric_days_gain),
    DAYS_LOSS(StringRes.chart_metric_days_loss),
    TOTAL_GAIN(StringRes.chart_metric_total_gain),
    TOTAL_LOSS(StringRes.chart_metric_total_loss),
    REALIZED_GAIN(StringRes.chart_metric_realized_gain),
    REALIZED_LOSS(StringRes.chart_metric_realized_loss);

    val titleResId: Int get() = titleRes
}
