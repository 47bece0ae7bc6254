/*
 * Tests the stock and crypto screeners in Robolectric: they open ScreenersActivity, click a
 * screener row, start ScreenerActivity from the recorded intent, and then check the symbols shown
 * and the screener requests the shared server received after a saved request count. The tall
 * screen qualifier lets each RecyclerView lay out all its rows, since rows() reads only attached
 * children. Favorites stored in AppPreferences, the sort menu, a refused request and the crypto
 * screener opened with movers extras are covered as well.
 */
package com.solderex.cryptocurrency.calendar

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.ItemAdapter
import app.ui.item.StockListItem
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel.Movers
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import com.solderex.common.ui.cryptos_screener.CryptosScreenerActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.preferences.AppPreferences
import com.google.gson.JsonParser
import com.solderex.common.R
import com.solderex.common.ui.screener.ScreenerActivity
import com.solderex.common.ui.screeners.ScreenersActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The stock screeners: the list of screeners and each screener's stocks, against the stand-in Yahoo screener. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ScreenersTest : ScreenTest() {

    private val yahoo = "mobile-query.finance.yahoo.com"

    private fun ScreenersActivity.list(): RecyclerView = findViewById(R.id.recyclerView)

    /**
     * Picks the first laid-out row whose visible texts include the title; it throws if there is
     * none.
     */
    private fun ScreenersActivity.row(title: String): View = list().let { l -> (0 until l.childCount).map { l.getChildAt(it) }.first { title in texts(it) } }

    /**
     * Clicks the row and then launches the screen the click asked for; start fails if the intent
     * names another activity.
     */
    private fun open(screeners: ScreenersActivity, title: String): ScreenerActivity {
        clickRow(screeners.row(title))
        return start(ScreenerActivity::class.java, shadowOf(screeners).nextStartedActivity)
    }

    /** The symbols the screener lists once its load has ended and [condition] holds. */
    private fun ScreenerActivity.symbols(condition: (List<String>) -> Boolean = { it.isNotEmpty() }): List<String> {
        var shown = emptyList<String>()
        // The first visible text of each row is taken as its symbol; the wait repeats until the
        // condition holds.
        waitFor("screened stocks") { shown = rows(findViewById(R.id.recyclerView)).map { it.first() }; condition(shown) }
        return shown
    }

    /** Waits until the screener's first answer after [before] has been shown. */
    private fun ScreenerActivity.loaded(before: Int) = waitFor("screener answer") {
        // Done once a screener request has arrived after before and the refresh spinner has
        // stopped.
        screenerAsks(before).isNotEmpty() && !findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing
    }

    private fun list(screener: ScreenerActivity): RecyclerView = screener.findViewById(R.id.recyclerView)

    /**
     * The path prefix covers both predefined screeners and screeners sent as a POST body.
     */
    private fun screenerAsks(before: Int) = server.requests().drop(before).filter { it.host == yahoo && it.path.startsWith("/v1/finance/screener") }

    @Test
    fun eachScreenerListsItsOwnStocks() {
        val screeners = launch(ScreenersActivity::class.java)
        // The last visible text of each row is the screener's title.
        assertEquals(listOf("Day Gainers", "Day Losers", "Most Actives", "Undervalued Large Caps", "Top ETFs", "High Dividend Yield"),
            rows(screeners.list()).map { it.last() })
        // Counted before opening, so requests made by the list screen are left out.
        val before = server.requests().size
        assertEquals(listOf("NVDA", "AMZN", "GOOGL", "AAPL"), open(screeners, "Day Gainers").symbols())
        assertEquals(listOf("TSLA", "MSFT"), open(screeners, "Day Losers").symbols())
        // Each predefined screener is asked for by its scrIds value.
        assertEquals(setOf("day_gainers", "day_losers"), screenerAsks(before).map { it.query["scrIds"] }.toSet())
    }

    @Test
    fun theChosenSortIsAskedOfTheServer() {
        val screener = open(launch(ScreenersActivity::class.java), "Most Actives")
        assertEquals(listOf("NVDA", "TSLA", "AAPL", "AMZN", "GOOGL", "MSFT"), screener.symbols())
        val before = server.requests().size
        // clickMenuItem returns true only when the menu item was handled.
        assertEquals(true, shadowOf(screener).clickMenuItem(R.id.action_sort))
        idle()
        // Seven fixed sorts, then both directions of the screener's two fields.
        assertEquals(11, (ShadowDialog.getLatestDialog() as AlertDialog).listView.count)
        // Entry 1 is the second sort in the dialog.
        choose(1)
        // Waiting for MSFT to come first keeps the old order from passing.
        assertEquals(listOf("MSFT", "AAPL", "AMZN", "TSLA", "GOOGL", "NVDA"), screener.symbols { it.first() == "MSFT" })
        // The chosen sort is sent as the sortField and sortType query values.
        assertEquals("intradayprice" to "DESC", screenerAsks(before).last().query.let { it["sortField"] to it["sortType"] })
    }

    @Test
    fun aSavedScreenerPostsItsStoredQuery() {
        val before = server.requests().size
        val screener = open(launch(ScreenersActivity::class.java), "High Dividend Yield")
        screener.loaded(before)
        // The newest POST carries the stored query as JSON in its body.
        val body = JsonParser.parseString(screenerAsks(before).last { it.method == "POST" }.body).asJsonObject
        // Sort field, direction and page size must come from the stored query.
        assertEquals(listOf("forward_dividend_yield", "DESC", 250), listOf(body["sortField"].asString, body["sortType"].asString, body["size"].asInt))
        // The second operand of the stored query must compare with gt.
        assertEquals("gt", body["query"].asJsonObject["operands"].asJsonArray[1].asJsonObject["operator"].asString)
        // No stand-in stock yields above 4%: the empty state shows.
        assertEquals(listOf("Nothing found"), texts(screener.findViewById(R.id.stateInclude)))
    }

    @Test
    fun undervaluedLargeCapsListsItsRowsWithTwoFields() {
        val screener = open(launch(ScreenersActivity::class.java), "Undervalued Large Caps")
        assertEquals(listOf("AAPL", "GOOGL"), screener.symbols())
        // Each row must show exactly two field texts, one starting with Market cap and one with
        // Volume.
        rows(list(screener)).forEach { row ->
            assertEquals(row.toString(), 2, row.count { it.startsWith("Market cap ") || it.startsWith("Volume ") })
        }
    }

    @Test
    fun favoritesComeFirstAndAreKept() {
        val screeners = launch(ScreenersActivity::class.java)
        // The row's action button switches the screener's favorite state.
        screeners.row("Day Losers").findViewById<View>(R.id.action_button).performClick()
        idle()
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        // Favorites are stored as screener ids.
        assertEquals(setOf("day_losers"), prefs.screeners)
        // mapNotNull drops rows with no visible text, so the first five rows reduce to the
        // favorites header, the favorite, the screeners header and the first screener.
        assertEquals(listOf(screeners.getString(R.string.my_screeners), "Day Losers", screeners.getString(R.string.screeners), "Day Gainers"),
            rows(screeners.list()).take(5).mapNotNull { it.lastOrNull() })
        // A new visit shows the stored favorite; a second click removes it.
        val again = launch(ScreenersActivity::class.java)
        // Row 0 is the favorites header, so the stored favorite is at index 1.
        assertEquals("Day Losers", rows(again.list())[1].last())
        again.row("Day Losers").findViewById<View>(R.id.action_button).performClick()
        idle()
        assertEquals(emptySet<String>(), prefs.screeners)
        // With no favorites left, the list starts directly with Day Gainers and no header.
        assertEquals("Day Gainers", rows(again.list()).first().last())
    }

    @Test
    fun aRefusedScreenerShowsTheEmptyState() {
        // Only the next predefined screener request fails, with status 500.
        server.failNext(yahoo, "/v1/finance/screener/predefined", 500)
        val before = server.requests().size
        val screener = open(launch(ScreenersActivity::class.java), "Day Gainers")
        screener.loaded(before)
        // Nothing is laid out, so the list has no children and the state view is visible instead.
        assertEquals(0, list(screener).childCount)
        assertEquals(View.VISIBLE, screener.findViewById<View>(R.id.stateInclude).visibility)
    }

    /** The crypto screener the movers' "More" opens: the chosen movers, or every coin without one, 250 at most. */
    @Test
    fun theCryptoScreenerShowsTheChosenMovers() {
        // ARG_LIMIT 250 is added to every bundle, so each screen opened here asks for the same
        // limit.
        fun open(extras: Bundle) = launch(CryptosScreenerActivity::class.java, Intent().putExtras(extras.apply { putInt("ARG_LIMIT", 250) }))
        fun symbols(page: Fragment): List<String> {
            val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            var shown = emptyList<String>()
            // Reads the adapter's items instead of views, so rows not laid out count too; only
            // StockListItem entries are kept.
            waitFor("coins") { shown = (list.adapter as ItemAdapter).items.filterIsInstance<StockListItem>().map { it.stock.symbol }; shown.isNotEmpty() }
            return shown
        }
        // The movers kind is passed by its enum ordinal.
        val losers = open(Bundle().apply { putInt("ARG_MOVERS", Movers.LOSERS.ordinal) })
        assertEquals(losers.getString(R.string.losers), losers.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("XRP-USD", "ETH-USD", "ADA-USD", "BTC-USD", "SOL-USD", "DOGE-USD"),
            symbols(losers.supportFragmentManager.fragments.filterIsInstance<CryptoMoversFragment>().single()))
        // Without ARG_MOVERS the screen shows CryptosFragment under the cryptos title.
        val all = open(Bundle())
        assertEquals(all.getString(R.string.cryptos), all.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("BTC-USD", "ETH-USD", "SOL-USD", "XRP-USD", "DOGE-USD", "ADA-USD"),
            symbols(all.supportFragmentManager.fragments.filterIsInstance<CryptosFragment>().single()))
        // Every listings request made since the test began carried a limit of 250.
        assertEquals(setOf("250"), asked("mobile-api.coinmarketcap.com", "/v1/cryptocurrency/listings/latest").map { it.query["limit"] }.toSet())
    }
}
