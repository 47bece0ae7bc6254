package sharechart

import com.solderex.common.model.Stock

/**
 * One stock's slice of the portfolio chart: the [metric] it was built for and its signed [value].
 * [percentage] is its share of the summed absolute values, filled in after the whole list is built.
 */
data class SharesChartData(
    val metric: ChartMetric,
    val stock: Stock,
    val value: Double
) {
    var percentage: Double = 0.0

    val chartValue: Double get() = value

    val percent: Double get() = percentage
}
