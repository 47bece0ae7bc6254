/*
 * Opens the details screen for three stocks: BTC taken from the markets listing, AAPL taken from
 * the quote repository, and a symbol the test server has no data for. It checks the header, the
 * chart across three ranges, and the coin and stock pages against figures computed from the
 * server's own data. Pages are reached by pager index, and every load is awaited with waitFor. The
 * first test also swaps the default ProxySelector to record every address the app connects to, and
 * fails if any of them is not the loopback address.
 */
package com.solderex.common.ui.details

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.charts.Chart
import com.solderex.common.R
import com.solderex.common.model.Stock
import com.solderex.common.ui.details.DetailsScreens.aapl
import com.solderex.common.ui.details.DetailsScreens.atServerTime
import com.solderex.common.ui.details.DetailsScreens.btcFromMarketsList
import com.solderex.common.ui.details.DetailsScreens.details
import com.solderex.common.ui.details.DetailsScreens.history
import com.solderex.common.ui.details.DetailsScreens.page
import com.solderex.common.ui.details.DetailsScreens.server
import com.solderex.common.ui.details.DetailsScreens.texts
import com.solderex.common.ui.details.DetailsScreens.values
import com.solderex.cryptocurrency.waitFor
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.StandInData.Companion.DAY
import stubs.server.StandInData.Companion.HOUR
import stubs.server.StandInData.Companion.MINUTE
import java.net.Proxy
import java.net.ProxySelector
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/** The details screen of a coin and of a stock, its pages, and a symbol the server doesn't know. */
@RunWith(AppTestRunner::class)
class DetailsActivityTest {

    private fun TextView.shown() = text.toString()

    private fun pageTitle(a: DetailsActivity, index: Int) = a.findViewById<ViewPager>(R.id.viewPager).adapter!!.getPageTitle(index)

    @Test
    fun btcFromTheMarketsListShowsPriceChangeAndAChartThatFollowsTheRange() {
        // Every address the app opens a connection to, images included.
        val reached = Collections.synchronizedList(mutableListOf<URI>())
        val system = ProxySelector.getDefault()
        // Connections that consult the default ProxySelector pass through select, which defers to
        // the saved selector and records the address.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> = system.select(uri).also { reached += uri }
            override fun connectFailed(uri: URI, address: java.net.SocketAddress, e: java.io.IOException) = Unit
        })
        try {
            // With the server's clock frozen, prices computed from data here match what the app
            // was served.
            atServerTime {
                val data = server.data
                val btc = data.assets.getValue("BTC")
                val usd = data.assets.getValue("USD")
                val a = details(btcFromMarketsList())
                val chart = a.findViewById<Chart<*>>(R.id.lineChart)
                // The chart opens on 1D, which has 96 points.
                waitFor("the 1D chart") { values(chart).size == 96 }

                assertEquals("BTC-USD", a.findViewById<TextView>(R.id.headerTitle).shown())
                // The price is the server's BTC to USD price with grouping and two decimals; for
                // example, 65000 reads 65,000.00.
                assertEquals(String.format(Locale.US, "%,.2f", data.priceAt(btc, usd)), a.findViewById<TextView>(R.id.priceTextView).shown())
                assertTrue(a.findViewById<TextView>(R.id.changeTextView).shown().endsWith(String.format(Locale.US, "(%+.2f%%)", data.change(btc, usd, DAY))))
                // A current quote shows the time of day with the real-time text.
                assertTrue(Regex("\\d\\d:\\d\\d:\\d\\d - CCC \\(USD\\)\\. Real time\\.").matches(a.findViewById<TextView>(R.id.marketStateText).shown()))

                // 1D is 96 quarter hours, 1M 60 half days, 1Y 122 three-day steps of the server's history;
                // the labels read as the range says, and the change over the range shows except on 1D.
                val page = page(a, 0)
                val change = page.findViewById<TextView>(R.id.changeTextView)
                assertEquals("Chart", pageTitle(a, 0))
                // A List destructures into at most five components, and these lists are typed Any,
                // hence the casts below.
                for ((button, step, count, label, word) in listOf(
                    listOf(R.id.radioButton0, 15 * MINUTE, 96, "HH:mm", "1D"), listOf(R.id.radioButton3, 12 * HOUR, 60, "MMM dd", "1M"),
                    listOf(R.id.radioButton5, 3 * DAY, 122, "MMM yy", "1Y")
                )) {
                    assertEquals(word, page.findViewById<TextView>(button as Int).shown())
                    page.findViewById<View>(button).performClick()
                    val expected = history("BTC", step as Long, count as Int)
                    // Chart values are floats, so the expected last value is rounded to a float
                    // before comparing. Matching both the count and the last value means the new
                    // range has loaded.
                    waitFor("$count points") { values(chart).size == count && values(chart).last().toDouble() == expected.last().toFloat().toDouble() }
                    // Every point must agree with the server's history to within a millionth of
                    // its value.
                    expected.zip(values(chart)).forEach { (e, v) -> assertEquals(e, v.toDouble(), e * 1e-6) }
                    // The last x label is the last grid time written in the range's pattern.
                    assertEquals(SimpleDateFormat(label as String, Locale.ENGLISH).format(data.grid(step, count).last()), chart.data.xVals.last())
                    val shown = values(chart)
                    val moved = shown.last().toDouble() - shown.first()
                    // The range change is hidden on 1D and shown on 1M and 1Y.
                    assertEquals(if (button == R.id.radioButton0) View.GONE else View.VISIBLE, change.visibility)
                    // The amount rounds half to even, as the app's DecimalFormat does; the percent rounds half up.
                    val amount = java.math.BigDecimal(moved).setScale(2, java.math.RoundingMode.HALF_EVEN)
                    // The percent is the move relative to the first point: a move from 100 to 103
                    // reads +3.00 (+3.00%).
                    if (button != R.id.radioButton0) assertEquals(String.format(Locale.US, "%+.2f (%+.2f%%)", amount, moved / shown.first() * 100), change.shown())
                }
                // The 1Y range fetched the coin's history at 3-day intervals.
                assertTrue(server.requestsTo("mobile-api.coinmarketcap.com").any { it.path.endsWith("/quotes/historical") && it.query["interval"] == "3d" })
                // The coin's icon comes through the stand-in too.
                waitFor("the icon") { server.requestsTo("s2.coinmarketcap.com").isNotEmpty() }
            }
        } finally {
            // Restored in finally, so later tests do not keep the recording selector.
            ProxySelector.setDefault(system)
        }
        // Checked after the selector is restored: every recorded address had to be the loopback
        // host.
        assertEquals(emptyList<URI>(), reached.filter { it.host != "127.0.0.1" })
    }

    @Test
    fun btcExchangesAndProfilePagesShowTheServersCoinData() {
        val a = details(btcFromMarketsList())
        // Chart, rates, news, notes, then the coin's own pages.
        val exchanges = page(a, 4)
        waitFor("market pairs") { "Binance" in texts(exchanges) }
        // The exchanges page asks for market pairs by the bare coin symbol, not by the BTC-USD
        // pair.
        assertEquals("BTC", server.requestsTo("mobile-api.coinmarketcap.com").last { it.path.endsWith("/market-pairs/latest") }.query["symbol"])
        val rows = texts(exchanges)
        // The first row's first two texts are the exchange and its pair.
        assertEquals(listOf("Binance", "BTC/USDT"), rows.subList(0, 2))
        assertTrue(rows.containsAll(listOf("OKX", "Coinbase Exchange", "BTC/USD")))

        val profile = page(a, 5)
        waitFor("coin info") { "bitcoin.org" in texts(profile) }
        val shown = texts(profile)
        assertTrue(shown.containsAll(listOf("Rank", "#1", "twitter.com/bitcoin", "reddit.com/r/bitcoin", "Source code")))
        assertTrue(shown.any { it.startsWith("Bitcoin (BTC) is a peer-to-peer") })
    }

    @Test
    fun aaplFromSearchShowsItsProfileAnalysisAndFinancials() {
        // The search screen's answer for "AAPL" (its view model's call), opened as its rows open it.
        val a = details(aapl())
        assertEquals("Apple Inc.", a.findViewById<TextView>(R.id.headerSubtitle).shown())

        // Analysis and earnings call Yahoo with a crumb a new user doesn't hold yet: the first call is
        // refused, the app fetches the crumb and asks again.
        val analysis = page(a, 4)
        waitFor("analysis") { a.getString(R.string.number_of_analysts) in texts(analysis) }
        val earnings = page(a, 6)
        assertEquals("Earnings", pageTitle(a, 6))
        waitFor("earnings") { texts(earnings).any { Regex("[+-]\\d+\\.\\d\\d%").matches(it) } }
        // The screener page was requested along the way.
        assertTrue(server.requestsTo("finance.yahoo.com").any { it.path == "/screener/new" })
        val financials = page(a, 5)
        waitFor("financials") { "Total Revenue" in texts(financials) }
        // The value follows its label in layout order, so it is the second text counting from the
        // label.
        val revenue = texts(financials).dropWhile { it != "Total Revenue" }
        assertEquals("383.29B", revenue[1])

        val profile = page(a, 8)
        waitFor("profile") { "Technology" in texts(profile) }
        assertTrue(texts(profile).containsAll(listOf("1 Cupertino Way", "Consumer Electronics", "161,000", "Mr. Timothy D. Cook")))
    }

    @Test
    fun aSymbolTheServerDoesNotKnowShowsNoPriceAndEmptyPages() {
        // A Stock carrying only a symbol, built here rather than returned by a repository.
        val a = details(Stock(symbol = "ZZZZ"))
        val chart = page(a, 0)
        // The placeholders stand where the chart would be once the request has failed and loading is over.
        waitFor("the failed chart") {
            // Needs the chart request to have been made, the progress bar gone and the header
            // binding shown, so a check that runs before the request cannot pass.
            server.requestsTo("mobile-query.finance.yahoo.com").any { it.path == "/v8/finance/chart/ZZZZ" } &&
                !chart.findViewById<View>(R.id.progressBar).isShown && chart.findViewById<View>(R.id.headerBinding).isShown
        }
        assertEquals("N/A", a.findViewById<TextView>(R.id.priceTextView).shown())
        // The chart is invisible rather than gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, chart.findViewById<View>(R.id.lineChart).visibility)
        val rates = page(a, 1)
        waitFor("the empty rates page") { rates.findViewById<View>(R.id.contentBinding).isShown }
    }
}
