/*
 * Checks the details-type screen, which requests a stock's quote page from the server and hands
 * HTML to its web view. The rates page's button starts it for statistics. The analysis, financials
 * and sustainability types each request their own path. A symbol the server does not know leaves
 * the web view unloaded and shows the state view. Each test reads the HTML through Robolectric's
 * WebView shadow, with the markup stripped by Jsoup.
 */
package com.solderex.common.ui.details

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import com.solderex.common.R
import com.solderex.common.model.Stock
import com.solderex.common.ui.details.DetailsScreens.aapl
import com.solderex.common.ui.details.DetailsScreens.details
import com.solderex.common.ui.details.DetailsScreens.page
import com.solderex.common.ui.details.DetailsScreens.server
import com.solderex.common.ui.details.DetailsScreens.start
import com.solderex.common.ui.details.DetailsScreens.texts
import com.solderex.cryptocurrency.waitFor
import com.solderex.common.ui.details_type.DetailsTypeActivity
import com.solderex.cryptocurrency.AppTestRunner
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J7b: the details-type pages, Yahoo's quote pages cut down and shown in a web view. */
@RunWith(AppTestRunner::class)
class DetailsTypeActivityTest {

    /** The text of the page the web view was given, once it has one. */
    private fun shownPage(activity: DetailsTypeActivity): String {
        val web = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The shadow records the last loadDataWithBaseURL call; it stays null until the activity
        // has given the web view a page.
        waitFor("the page") { web.lastLoadDataWithBaseURL != null }
        return Jsoup.parse(web.lastLoadDataWithBaseURL.data).text()
    }

    @Test
    fun theRatesPageOpensTheStatisticsOfAStock() {
        val a = details(aapl())
        val rates = page(a, 1)
        // The button is looked up until it is found on the page.
        waitFor("the rates") { rates.findViewById<View>(R.id.actionButton) != null }
        assertEquals("Show more", rates.findViewById<TextView>(R.id.actionButton).text.toString())
        rates.findViewById<View>(R.id.actionButton).performClick()
        // Robolectric records the intent instead of starting the activity, so the test starts it
        // itself below.
        val intent = shadowOf(a).nextStartedActivity
        // Using -1 as the default makes a missing extra fail the check.
        assertEquals(DetailsType.STATISTICS.ordinal, intent.getIntExtra("EXTRA_DETAILS_TYPE", -1))

        val text = shownPage(start(DetailsTypeActivity::class.java, intent))
        assertTrue(server.requestsTo("finance.yahoo.com").any { it.path == "/quote/AAPL/key-statistics" })
        // Market cap is the server's AAPL price times its supply; for example, 200 times 15e9 is
        // 3e12, which reads 3.00T.
        val marketCap = server.data.let { d -> d.priceAt(d.assets.getValue("AAPL"), d.assets.getValue("USD")) * d.assets.getValue("AAPL").supply }
        // The page text is passed as the failure message, to show what was loaded instead.
        assertTrue(text, text.contains("Valuation Measures") && text.contains("Market Cap (intraday) %.2fT".format(marketCap / 1e12)))
    }

    @Test
    fun eachTypeReadsItsOwnPage_andAnUnknownSymbolShowsTheEmptyView() {
        for ((type, path, heading) in listOf(
            Triple(DetailsType.ANALYSIS, "analysis", "Earnings Estimate"), Triple(DetailsType.FINANCIALS, "financials", "Total Revenue"),
            Triple(DetailsType.SUSTAINABILITY, "sustainability", "ESG Ratings")
        )) {
            val page = start(DetailsTypeActivity::class.java, Intent().putExtra("EXTRA_STOCK", aapl()).putExtra("EXTRA_DETAILS_TYPE", type.ordinal))
            assertTrue(shownPage(page).contains(heading))
            assertTrue(server.requestsTo("finance.yahoo.com").any { it.path == "/quote/AAPL/$path" })
        }
        // No details type is given here.
        val unknown = start(DetailsTypeActivity::class.java, Intent().putExtra("EXTRA_STOCK", Stock(symbol = "ZZZZ")))
        val empty = unknown.findViewById<View>(R.id.stateInclude)
        waitFor("the empty view") { empty.isShown && texts(empty).isNotEmpty() }
        assertEquals(null, shadowOf(unknown.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL)
    }
}
