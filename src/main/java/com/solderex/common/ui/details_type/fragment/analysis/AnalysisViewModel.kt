/*
 * Supplies the "analysis" path to the shared details view model and turns a fetched page into HTML
 * to display. documentToString cuts out the analyst section by its element id and rejects it if
 * its rendered text is too short. It keeps the rest of the page without its body and appends the
 * section before the closing html tag. It then adjusts a few style class strings and swaps English
 * table labels for strings from MarketDataSource.
 */
package com.solderex.common.ui.details_type.fragment.analysis

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.R
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeViewModel
import common.replaceText
import okhttp3.OkHttpClient
import org.jsoup.nodes.Document
import javax.inject.Inject
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import org.greenrobot.eventbus.EventBus

class AnalysisViewModel @Inject constructor(
    private val client: OkHttpClient,
    private val resources: MarketDataSource,
    prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : DetailsTypeViewModel(
    client = client, prefs = prefs, eventBus = eventBus, args = args
) {

    override val quotePath: String get() {
        return "analysis"
    }

    override fun documentToString(document: Document): String? {
        // A null result means there is no usable section. Either it is missing, or it renders to
        // fewer than 5000 characters, so a 4,800-character section is rejected and a
        // 5,000-character one passes.
        val div = document.getElementById("Col1-3-AnalystLeafPage-Proxy") ?: return null
        if (div.toString().length < 5000) return null
        // The section is held in div before the body is removed, so it can still be rendered
        // afterwards. The remaining document keeps its head, and the section is then placed just
        // before the closing html tag, outside any body element.
        document.body().remove()
        var result = document.toString()

        result = result.replace(
            "</html>",
            "$div</html>"
        )

        // These two rewrites set the horizontal padding, the top margin and the bottom margin in
        // matching class strings to zero. The first uses String.replace, which changes every
        // occurrence.
        result = result.replace(
            "smartphone_Px(20px) smartphone_Mt(10px)",
            "smartphone_Px(0px) smartphone_Mt(0px)"
        )

        result = result.replaceText(
            "W(100%) M(0) BdB Bdc(\$c-fuji-grey-c) Mb(25px)",
            "W(100%) M(0) BdB Bdc(\$c-fuji-grey-c) Mb(0px)"
        )

        // Each call works on the output of the previous one, so later labels are searched in text
        // that already holds earlier translations. The localized text is looked up in
        // MarketDataSource by resource id.
        result = replaceFirst(result, "Earnings Estimate", resources[R.string.Earnings_Estimate])
        result = replaceFirst(result, "Revenue Estimate", resources[R.string.Revenue_Estimate])
        result = replaceFirst(result, "Earnings History", resources[R.string.Earnings_History])
        result = replaceFirst(result, "EPS Trend", resources[R.string.EPS_Trend])
        result = replaceFirst(result, "EPS Revisions", resources[R.string.EPS_Revisions])
        result = replaceFirst(result, "Growth Estimates", resources[R.string.Growth_Estimates])
        result = replaceFirst(result, "Current Qtr.", resources[R.string.Current_Qtr])
        result = replaceFirst(result, "Next Qtr.", resources[R.string.Next_Qtr])
        result = replaceFirst(result, "Current Year", resources[R.string.Current_Year])
        result = replaceFirst(result, "Next Year", resources[R.string.Next_Year])
        result = replaceFirst(result, "Industry", resources[R.string.Industry])
        result = replaceFirst(result, "Sector", resources[R.string.Sector])
        result = replaceFirst(result, "No. of Analysts", resources[R.string.No_of_Analysts])
        result = replaceFirst(result, "Avg. Estimate", resources[R.string.Avg_Estimate])
        result = replaceFirst(result, "Low Estimate", resources[R.string.Low_Estimate])
        result = replaceFirst(result, "High Estimate", resources[R.string.High_Estimate])
        result = replaceFirst(result, "Year Ago EPS", resources[R.string.Year_Ago_EPS])
        result = replaceFirst(result, "Year Ago Sales", resources[R.string.Year_Ago_Sales])
        result = replaceFirst(result, "Sales Growth (year/est)", resources[R.string.Sales_Growth_year_est])
        result = replaceFirst(result, "EPS Est.", resources[R.string.EPS_Est])
        result = replaceFirst(result, "EPS Actual", resources[R.string.EPS_Actual])
        result = replaceFirst(result, "Difference", resources[R.string.Difference])
        result = replaceFirst(result, "Surprise %", resources[R.string.Surprise_perc])
        result = replaceFirst(result, "Current Estimate", resources[R.string.Current_Estimate])
        result = replaceFirst(result, "7 Days Ago", resources[R.string._7_Days_Ago])
        result = replaceFirst(result, "30 Days Ago", resources[R.string._30_Days_Ago])
        result = replaceFirst(result, "60 Days Ago", resources[R.string._60_Days_Ago])
        result = replaceFirst(result, "90 Days Ago", resources[R.string._90_Days_Ago])
        result = replaceFirst(result, "Up Last 7 Days", resources[R.string.Up_Last_7_Days])
        result = replaceFirst(result, "Up Last 30 Days", resources[R.string.Up_Last_30_Days])
        result = replaceFirst(result, "Down Last 7 Days", resources[R.string.Down_Last_7_Days])
        result = replaceFirst(result, "Down Last 30 Days", resources[R.string.Down_Last_30_Days])
        result = replaceFirst(result, "Next 5 Years (per annum)", resources[R.string.Next_5_Years])
        result = replaceFirst(result, "Past 5 Years (per annum)", resources[R.string.Past_5_Years])

        return result
    }
}
