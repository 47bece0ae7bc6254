/*
 * Each create function totals a stock list through GainsCalculator and formats the result with
 * NumberFormatter plus the currency. The result is returned as a WidgetRate, which updateWidget
 * then writes into a triple of text views. A null stock list is treated as empty. An empty percent
 * text hides the percent view.
 */
package app.widget

import android.content.Context
import android.view.View
import app.calendar2.GainsCalculator
import app.calendar2.NumberFormatter
import app.calendar2.appendCurrency
import com.solderex.common.R.string as StringRes
import app.widget2.WidgetResources as WidgetColors
import com.solderex.common.model.Currency
import com.solderex.common.model.Stock
import common.getColor

/**
 * Builds the rate rows shown in a widget and renders them into its remote views.
 */
object WidgetRates {

    /**
     * Passed as decimalFormatFrom to every formatCompact call here.
     */
    private const val ONE_MILLION = 1_000_000

    /**
     * viewId holds the name, value and percent view ids, in that order.
     */
    fun updateWidget(context: WidgetContext, viewId: Triple<Int, Int, Int>, rate: WidgetRate) {
        // The change colour is looked up from the raw value, which is null for the value row, plus
        // the widget's style and theme. It is applied to both the value and percent views, while
        // the name gets the theme's text colour.
        val color = getColor(context.context, WidgetColors.getChangeColor(rate.value, context.prefs.getStyle(context.widgetId), context.prefs.getTheme(context.widgetId)))
        val textColor = getColor(context.context, WidgetColors.getTextColorOnLight(context.prefs.getTheme(context.widgetId)))
        context.remoteViews.setTextViewText(viewId.first, rate.name)
        context.remoteViews.setTextViewText(viewId.second, rate.formattedValue)
        context.remoteViews.setTextViewText(viewId.third, rate.formattedPercent)
        // createValueRate supplies an empty percent text, so for that row the percent view becomes
        // GONE.
        context.remoteViews.setViewVisibility(viewId.third, if (rate.formattedPercent.isNotEmpty()) View.VISIBLE else View.GONE)

        context.remoteViews.setTextColor(viewId.first, textColor)
        context.remoteViews.setTextColor(viewId.second, color)
        context.remoteViews.setTextColor(viewId.third, color)
    }

    fun createDayRate(context: Context, stocks: List<Stock>?, currency: Currency?): WidgetRate {
        // Every colon is stripped from the label, e.g. "Gain:" becomes "Gain"; the other create
        // functions do the same.
        val name = context.getString(StringRes.dayRateLabel).replace(":", "")
        val value = GainsCalculator.getTotalDayGain(stocks ?: emptyList())
        val percent = GainsCalculator.getTotalDayGainPercent(stocks ?: emptyList())
        val formattedValue = NumberFormatter.formatCompact(value, true, decimalFormatFrom = ONE_MILLION).appendCurrency(currency)
        val formattedPercent = NumberFormatter.formatPercent(percent, true)
        return WidgetRate(name, value, formattedValue, formattedPercent)
    }

    fun createValueRate(context: Context, stocks: List<Stock>?, currency: Currency?): WidgetRate {
        val name = context.getString(StringRes.valueRateLabel).replace(":", "")
        val value = GainsCalculator.getTotalMarketValue(stocks ?: emptyList())
        // Unlike the other rows, this passes false as the second formatCompact argument. It also
        // stores a null value, which is what updateWidget hands to the colour lookup.
        val formattedValue = NumberFormatter.formatCompact(value, false, decimalFormatFrom = ONE_MILLION).appendCurrency(currency)
        return WidgetRate(name, null, formattedValue, "")
    }

    fun createGainRate(context: Context, stocks: List<Stock>?, currency: Currency?): WidgetRate {
        val name = context.getString(StringRes.gainRateLabel).replace(":", "")
        val value = GainsCalculator.getTotalRealizedGain(stocks ?: emptyList())
        // The percent comes from the same realized-gain totals as the value, over the same
        // possibly empty list.
        val percent = GainsCalculator.getTotalRealizedGainPercent(stocks ?: emptyList())
        val formattedValue = NumberFormatter.formatCompact(value, true, decimalFormatFrom = ONE_MILLION).appendCurrency(currency)
        val formattedPercent = NumberFormatter.formatPercent(percent, true)
        return WidgetRate(name, value, formattedValue, formattedPercent)
    }

    fun createChangeRate(context: Context, stocks: List<Stock>?, currency: Currency?): WidgetRate {
        val name = context.getString(StringRes.changeRateLabel).replace(":", "")
        val value = GainsCalculator.getTotalGain(stocks ?: emptyList())
        // Total gain across all stocks, unlike the day and realized variants above.
        val percent = GainsCalculator.getTotalGainPercent(stocks ?: emptyList())
        val formattedValue = NumberFormatter.formatCompact(value, true, decimalFormatFrom = ONE_MILLION).appendCurrency(currency)
        val formattedPercent = NumberFormatter.formatPercent(percent, true)
        return WidgetRate(name, value, formattedValue, formattedPercent)
    }

}
