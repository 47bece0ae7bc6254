/*
 * Drives the shared stock-market pages inside a MarketsFragment placed in BaseMainActivity's
 * container, and checks what each page lists and which requests reach the yahoo host. openMarkets
 * commits the fragment and idles. page then flips the ViewPager and returns the resumed child of
 * the wanted type, so it needs a fragment returned by openMarkets. Some helpers read symbols from
 * the adapter's items, while click and chooseInHeader walk the list's laid-out child views.
 * waitForSymbols blocks until a condition on the symbols holds, and header choices go through the
 * single DialogFragment that the header card opens.
 */
package com.solderex.cryptocurrency.calendar

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.preferences.AppPreferences
import app.res.ResourceIds
import app.ui.ItemAdapter
import app.ui.item.StockListItem
import com.solderex.common.R
import com.solderex.common.model.Region
import com.solderex.common.ui.common.fragment.currencies.CurrenciesFragment
import com.solderex.common.ui.common.fragment.market.MarketFragment
import com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.markets.MarketsFragment
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The shared stock-markets screens (overview with movers and sectors, currencies, markets from the resource arrays), hosted by their MarketsFragment. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class StockMarketsTest : ScreenTest() {

    /**
     * Host that asked counts requests against, and that failNext makes fail, throughout these
     * tests.
     */
    private val yahoo = "mobile-query.finance.yahoo.com"

    private fun openMarkets(): MarketsFragment {
        val activity = launch(BaseMainActivity::class.java)
        val markets = MarketsFragment()
        // commitNow makes the fragment's view exist before returning, so page can look up the
        // ViewPager at once; idle then runs the main-thread work the commit queued.
        activity.supportFragmentManager.beginTransaction().replace(ResourceIds.container, markets).commitNow()
        idle()
        return markets
    }

    /**
     * The pager may keep several pages alive, so only the resumed one is returned, which is the
     * page just shown. Passing false to setCurrentItem skips the scroll animation, so one idle
     * settles the switch. first throws if no resumed T exists.
     */
    private inline fun <reified T : Fragment> MarketsFragment.page(index: Int): T {
        requireView().findViewById<ViewPager>(ResourceIds.view_pager).setCurrentItem(index, false)
        idle()
        return childFragmentManager.fragments.filterIsInstance<T>().first { it.isResumed }
    }

    /**
     * Reads the adapter's items rather than views, so rows off screen count too; header and title
     * items, which are not StockListItem, are dropped.
     */
    private fun symbols(page: Fragment) = (list(page).adapter as ItemAdapter).items.filterIsInstance<StockListItem>().map { it.stock.symbol }

    /** The symbols [page] lists once its load has ended and [condition] holds for them. */
    private fun waitForSymbols(page: Fragment, condition: (List<String>) -> Boolean = { it.isNotEmpty() }): List<String> {
        // The default condition waits for any symbol, so the region and country switches pass an
        // explicit condition to wait for an empty list.
        waitForRows(page) { condition(symbols(page)) }
        return symbols(page)
    }

    /** Clicks the view showing [text] in [page]'s list. */
    private fun click(page: Fragment, text: String) {
        // Depth-first search for the first TextView whose text equals [text] exactly. Only
        // attached children are visited, so the target must be laid out; the tall screen qualifier
        // on the class gives the lists room for that.
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // When nothing matches, the failure message lists the rows the page shows.
        checkNotNull(find(list(page))) { "no $text in ${rows(list(page))}" }.performClick()
        idle()
    }

    /** Opens the chooser of the header row and clicks its row showing [choice]. */
    private fun chooseInHeader(markets: MarketsFragment, page: Fragment, choice: String) {
        // Child 0 is the header row. Its card opens the chooser as a child of MarketsFragment, not
        // of the page, which is why the dialog is looked up on markets.
        list(page).getChildAt(0).findViewById<View>(R.id.card_view).performClick()
        idle()
        // single fails when no chooser is open or when more than one is.
        val dialog = markets.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val choices = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Clicks the first laid-out choice row whose texts include [choice]; first throws when
        // none does.
        clickRow((0 until choices.childCount).map { choices.getChildAt(it) }.first { choice in texts(it) })
    }

    @Test
    fun overviewShowsTheMoversAndSectorsOfTheChosenRegion() {
        val overview = openMarkets().page<StocksOverviewFragment>(0)
        assertEquals(listOf("NVDA", "TSLA", "AAPL", "AMZN", "GOOGL", "MSFT"), waitForSymbols(overview))
        val shown = rows(list(overview))
        assertTrue(shown[1].containsAll(listOf("Apple Inc.", "190.00", "Microsoft Corporation", "Amazon.com, Inc.")))
        // The row after the lone "Sectors" title row holds the first sector: its rank, name and
        // change.
        assertEquals(listOf("1", "Technology", "+1.46%"), shown[shown.indexOf(listOf("Sectors")) + 1])
        click(overview, overview.getString(R.string.gainers))
        // Choosing gainers narrows the movers to the four symbols in gainers order.
        assertEquals(listOf("NVDA", "AMZN", "GOOGL", "AAPL"), waitForSymbols(overview))

        click(overview, overview.getString(R.string.REGION_EU))
        // Choosing EU empties the list, so the wait's condition is the empty list itself.
        assertEquals(emptyList<String>(), waitForSymbols(overview) { it.isEmpty() })
        // distinct keeps the regions in the order they were asked. drop(1) skips the region asked
        // on opening, so EU must be the only region that follows.
        assertEquals(listOf("EU"), asked(yahoo, "/v1/finance/partner/marketmovers").map { it.query["region"] }.distinct().drop(1))
        // The choice is also stored in the app preferences, which are read through the global app
        // component.
        val prefs: AppPreferences = app.di2.AppGlobals.appComponent.preferences()
        assertEquals(Region.EU, prefs.region)
    }

    /** A refused request is logged and the rest of the overview still shows. */
    @Test
    fun aRefusedChartLeavesTheRestOfTheOverview() {
        // Set before opening, so the overview's first AAPL chart request gets a 500.
        server.failNext(yahoo, "/v8/finance/chart/AAPL", 500)
        val overview = openMarkets().page<StocksOverviewFragment>(0)
        assertEquals(listOf("NVDA", "TSLA", "AAPL", "AMZN", "GOOGL", "MSFT"), waitForSymbols(overview))
        // Confirms that the failing chart request was actually made, so the rows below really come
        // after a failure.
        assertTrue(asked(yahoo, "/v8/finance/chart/AAPL").isNotEmpty())
        assertTrue(rows(list(overview)).contains(listOf("Sectors")))
    }

    @Test
    fun currenciesFollowTheChosenCurrency() {
        val markets = openMarkets()
        // Page index 4 holds the currencies.
        val currencies = markets.page<CurrenciesFragment>(4)
        assertEquals(listOf("JPY=X", "CNY=X"), waitForSymbols(currencies))
        assertEquals(listOf("JPY=X", "JPY", "150.00", "-0.30%"), rows(list(currencies))[1])
        chooseInHeader(markets, currencies, "EUR")
        // Every other currency of the list, paired both ways with the euro.
        assertEquals(16, waitForSymbols(currencies) { "USDEUR=X" in it }.size)
        // Picks the row of the euro pair by its first text and compares the symbol, pair label and
        // rate.
        assertEquals(listOf("USDEUR=X", "USD/EUR", "0.92"), rows(list(currencies)).first { it.first() == "USDEUR=X" }.take(3))
    }

    @Test
    fun marketPagesListTheirStocksAndFollowTheChosenCountry() {
        val markets = openMarkets()
        // Indexes 2 and 3 both hold a MarketFragment. page returns the resumed one, so each call
        // gets the page just shown.
        assertEquals(listOf("AAPL", "MSFT", "AMZN", "GOOGL", "META", "NVDA", "TSLA", "INTC"), waitForSymbols(markets.page<MarketFragment>(2)))
        val regional = markets.page<MarketFragment>(3)
        // By market cap, the market's default sort.
        assertEquals(listOf("MSFT", "NVDA", "AAPL", "GOOGL", "AMZN", "TSLA"), waitForSymbols(regional) { it.size == 6 })
        // Counts the screener requests made so far, so that only the ones after the country change
        // are compared.
        val before = asked(yahoo, "/v1/finance/screener/predefined/saved").size
        chooseInHeader(markets, regional, "United Kingdom")
        assertEquals(emptyList<String>(), waitForSymbols(regional) { it.isEmpty() })
        // Exactly one new screener request follows, and its scrIds names the UK list.
        assertEquals(listOf("most_actives_gb"), asked(yahoo, "/v1/finance/screener/predefined/saved").drop(before).map { it.query["scrIds"] })
        // The header row's first text now shows the chosen country.
        assertEquals("United Kingdom", rows(list(regional))[0].first())
    }
}
