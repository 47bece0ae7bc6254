/*
 * Opens LargeChartActivity from the details chart page and from a stock intent, then checks its
 * chart against the server's data. The default range shows 96 points, and the 1M and 5D buttons
 * reload it to match history() point by point. Selecting the last 1M point shows that hour's
 * candle and time. Chart data arrives in the background, so each check polls with waitFor.
 */
package com.solderex.common.ui.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solderex.common.model.chart.ChartRange
import chart.ui.ChartEntryData
import com.github.mikephil.charting.charts.Chart
import com.solderex.common.R
import com.solderex.common.ui.details.DetailsScreens.aapl
import com.solderex.common.ui.details.DetailsScreens.atServerTime
import com.solderex.common.ui.details.DetailsScreens.btcFromMarketsList
import com.solderex.common.ui.details.DetailsScreens.details
import com.solderex.common.ui.details.DetailsScreens.history
import com.solderex.common.ui.details.DetailsScreens.page
import com.solderex.common.ui.details.DetailsScreens.server
import com.solderex.common.ui.details.DetailsScreens.start
import com.solderex.common.ui.details.DetailsScreens.values
import com.solderex.cryptocurrency.waitFor
import com.solderex.common.ui.large_chart.LargeChartActivity
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInData.Companion.HOUR
import java.text.SimpleDateFormat
import java.util.Locale

/** J7c: the full-screen chart, opened from the chart page, with its own range buttons. */
@RunWith(AppTestRunner::class)
class LargeChartActivityTest {

    @Test
    fun theChartPageOpensTheLargeChartWhoseRangesFollowTheServersHistory() = atServerTime {
        val a = details(btcFromMarketsList())
        page(a, 0).findViewById<View>(R.id.dividerView).performClick()
        // The click only records an intent on the details activity; start launches the large chart
        // from that recorded intent.
        val large = start(LargeChartActivity::class.java, shadowOf(a).nextStartedActivity)
        assertEquals("Bitcoin USD", large.findViewById<TextView>(R.id.subtitleView).text.toString())
        val chart = large.findViewById<Chart<*>>(R.id.lineChart)
        waitFor("the 1D chart") { values(chart).size == 96 }

        // Each row is a List<Any>, hence the casts below. 1M has 60 points 12 hours apart, which
        // is 30 days; 5D has 120 hourly points, which is 5 × 24.
        for ((button, step, count, word) in listOf(listOf(R.id.chart_period_1m, 12 * HOUR, 60, "1M"), listOf(R.id.chart_period_5d, HOUR, 120, "5D"))) {
            assertEquals(word, large.findViewById<TextView>(button as Int).text.toString())
            large.findViewById<View>(button).performClick()
            waitFor("$count points") { values(chart).size == count }
            history("BTC", step as Long, count as Int).zip(values(chart)).forEach { (e, v) -> assertEquals(e, v.toDouble(), e * 1e-6) }
        }
    }

    @Test
    fun aSelectedPointShowsItsCandleAndTime() = atServerTime {
        val aapl = aapl()
        val large = start(LargeChartActivity::class.java, Intent().putExtra("EXTRA_STOCK", aapl))
        large.findViewById<View>(R.id.chart_period_1m).performClick()
        val chart = large.findViewById<Chart<*>>(R.id.lineChart)
        val data = server.data
        // 1M is hourly: the last point is the hour now falls in.
        val last = data.now() - Math.floorMod(data.now(), HOUR)
        // Null until chart data exists; otherwise the data attached to the last x index of the
        // first data set.
        fun lastPoint() = chart.data?.let { it.getDataSetByIndex(0).getEntryForXIndex(it.xValCount - 1)?.data as ChartEntryData? }
        // Both fields must match, so data of the earlier range still on screen can't pass. For
        // example, now at 10:37 makes last 10:00.
        waitFor("the 1M chart") { lastPoint()?.let { it.timestamp == last && it.range == ChartRange.MONTH_1 } == true }

        // The true argument makes the chart call its selection listener, which is what fills the
        // details container.
        chart.highlightValue(chart.data.xValCount - 1, 0, true)
        val candle = data.candle(data.assets.getValue("AAPL"), data.assets.getValue("USD"), last, last + HOUR)
        val details = large.findViewById<View>(R.id.chartDetailsContainer)
        fun shown(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertEquals(View.VISIBLE, details.visibility)
        // Candle values 0 to 3 are open, high, low and close, formatted as the screen does: 1234.5
        // becomes 1,234.50.
        assertEquals(listOf(candle[0], candle[1], candle[2], candle[3]).map { String.format(Locale.US, "%,.2f", it.toFloat()) },
            listOf(shown(R.id.openText), shown(R.id.highText), shown(R.id.lowText), shown(R.id.closeText)))
        assertEquals(SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH).format(last), shown(R.id.dateText))
        // The most recent 1mo request to that host must have asked for AAPL's chart path.
        assertEquals("/v8/finance/chart/AAPL", server.requestsTo("mobile-query.finance.yahoo.com").last { it.query["range"] == "1mo" }.path)
    }
}
