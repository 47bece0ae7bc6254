/*
 * Checks two rules of the details screen against the test server. First, the chart range kept in
 * preferences carries from one opened chart to the next, except that a stock, which has no hour
 * button, opens on the first button instead. Second, a quote from an earlier day shows its day and
 * month with the market-closed text. Request checks count only the requests made after a noted
 * list size.
 */
package com.solderex.common.ui.details

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.di2.AppGlobals
import com.solderex.common.R
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.ui.details.DetailsScreens.aapl
import com.solderex.common.ui.details.DetailsScreens.atServerTime
import com.solderex.common.ui.details.DetailsScreens.btcFromMarketsList
import com.solderex.common.ui.details.DetailsScreens.details
import com.solderex.common.ui.details.DetailsScreens.page
import com.solderex.common.ui.details.DetailsScreens.server
import com.solderex.cryptocurrency.waitFor
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Locale

/** The rules the chart page and the header rest on: which range a chart opens with, and how a quote's time reads. */
@RunWith(AppTestRunner::class)
class ChartRulesTest {

    private fun historyRequests() = server.requestsTo("mobile-api.coinmarketcap.com").filter { it.path.endsWith("/quotes/historical") }

    @Test
    fun theLastChosenRangeOpensTheNextChart_butTheHourRangeOnlyForCoins() {
        val prefs = AppGlobals.getComponent().preferences()
        prefs.chartRange = ChartRange.HOUR_1
        val before = historyRequests().size
        val coin = page(details(btcFromMarketsList()), 0)
        // The hour range asks for 12 points at 5-minute intervals, which makes one hour.
        waitFor("the hourly coin chart") { historyRequests().drop(before).any { it.query["interval"] == "5m" && it.query["count"] == "12" } }
        assertTrue(coin.findViewById<RadioButton>(R.id.radioButton1).isChecked)
        assertEquals(View.INVISIBLE, coin.findViewById<View>(R.id.chartTypesRadioGroup).visibility)

        val stock = page(details(aapl()), 0)
        // Stocks hide the hour button, so the saved HOUR_1 falls back to the first button.
        assertEquals(View.GONE, stock.findViewById<View>(R.id.radioButton1).visibility)
        assertTrue(stock.findViewById<RadioButton>(R.id.radioButton0).isChecked)
        stock.findViewById<View>(R.id.radioButton5).performClick()
        // Clicking a range stores it as the new preference before any request is awaited.
        assertEquals(ChartRange.YEAR_1, prefs.chartRange)
        waitFor("the 1Y stock chart") { server.requestsTo("mobile-query.finance.yahoo.com").any { it.path == "/v8/finance/chart/AAPL" && it.query["range"] == "1y" } }

        val after = historyRequests().size
        page(details(btcFromMarketsList()), 0)
        waitFor("the next coin chart over the 1Y range") { historyRequests().drop(after).any { it.query["interval"] == "3d" } }
    }

    @Test
    fun aQuoteFromAnEarlierDayShowsItsDateAndMarketClosed() = atServerTime(daysAgo = 3) {
        val a = details(btcFromMarketsList())
        val state = a.findViewById<TextView>(R.id.marketStateText)
        // The expected day comes from the server's frozen clock, written as dd/MM.
        val day = SimpleDateFormat("dd/MM", Locale.ENGLISH).format(server.data.now())
        waitFor("the header") { state.text.isNotEmpty() }
        assertEquals("$day - CCC (USD). ${a.getString(R.string.market_closed)}.", state.text.toString())
    }
}
