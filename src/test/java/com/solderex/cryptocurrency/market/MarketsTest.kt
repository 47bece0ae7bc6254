/*
 * Opens the markets tab of BaseMainActivity and checks the coin pages it hosts: the top-coins list
 * and its sort, the gainers and losers and their period, the quote currency, and recovery after a
 * failed listing. openMarkets clears the server's request log and builds a fresh activity, so
 * lastListing sees only the current visit's requests. It must run before cryptos or movers are
 * used. Pages are found among MarketsFragment's child fragments. Sorts and periods are chosen in
 * the alert dialog that each header's action button opens.
 */
package com.solderex.cryptocurrency.market

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.currency.search.CurrencySearchItem
import app.ui.ItemAdapter
import app.ui.item.HeaderListItem
import com.solderex.common.R
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversFragment
import com.solderex.common.ui.common.fragment.crypto_movers.CryptoMoversViewModel.Movers
import com.solderex.common.ui.common.fragment.cryptos.CryptosFragment
import com.solderex.common.ui.details.DetailsActivity
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import screens.NavTab
import screens.TabType

/** The markets tab: top coins, gainers and losers, from the stand-in CoinMarketCap. */
@RunWith(AppTestRunner::class)
class MarketsTest {

    /**
     * The top coins in market-cap order. Both the first load and the reload after a failure must
     * show this order.
     */
    private val byMarketCap = listOf("BTC-USD", "ETH-USD", "SOL-USD", "XRP-USD", "DOGE-USD", "ADA-USD")

    private lateinit var activity: BaseMainActivity
    private lateinit var markets: MarketsFragment

    private fun openMarkets() {
        // Clearing the log makes lastListing and the failed-request wait look only at this visit.
        StandIn.server.clearRequests()
        activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        activity.navigation.selectTab(TabType.MARKETS)
        // The tab's fragment may be added after selectTab returns, so the tag is polled until it
        // resolves.
        waitFor("markets tab") { activity.supportFragmentManager.findFragmentByTag(NavTab.MARKETS.name) != null }
        markets = activity.supportFragmentManager.findFragmentByTag(NavTab.MARKETS.name) as MarketsFragment
    }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private fun cryptos() = markets.childFragmentManager.fragments.filterIsInstance<CryptosFragment>().single()
    /**
     * single with a predicate fails unless exactly one movers page has the kind [m].
     */
    private fun movers(m: Movers) = markets.childFragmentManager.fragments.filterIsInstance<CryptoMoversFragment>().single { it.viewModel.movers == m }
    /**
     * The query of the latest listings request. last throws if none was made since openMarkets
     * cleared the log.
     */
    private fun lastListing() = StandIn.server.requests().last { it.path == "/v1/cryptocurrency/listings/latest" }.query
    /**
     * Position 0 of each list is expected to be its header item; the cast fails otherwise.
     */
    private fun header(list: RecyclerView) = (list.adapter as ItemAdapter).items[0] as HeaderListItem

    @Test
    fun topCoinsFollowTheChosenSortAndOpenTheCoin() {
        openMarkets()
        val list = list(cryptos())
        waitFor("top coins") { list.symbols().size == 6 }
        assertEquals(byMarketCap, list.symbols())

        // Row 0 is the header, whose action button opens the sort dialog.
        list.rowView(0).findViewById<View>(R.id.action_button).performClick()
        chooseInLatestDialog(2) // Price: ascending
        waitFor("price order") { list.symbols().firstOrNull() == "DOGE-USD" }
        assertEquals(listOf("DOGE-USD", "ADA-USD", "XRP-USD", "SOL-USD", "ETH-USD", "BTC-USD"), list.symbols())
        // The price-ascending choice reaches the listing request as sort=price and sort_dir=asc.
        assertEquals("price" to "asc", lastListing()["sort"] to lastListing()["sort_dir"])

        // Header at 0 and six coins after it, so position 6 is the last coin, which is BTC-USD in
        // ascending price order.
        list.rowView(6).performClick()
        // nextStartedActivity gives the intent the activity started, without running that
        // activity.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, opened.component!!.className)
        assertEquals("BTC-USD", opened.getParcelableExtra<Stock>("EXTRA_STOCK")!!.symbol)
    }

    @Test
    fun gainersAndLosersFollowTheChosenPeriod() {
        openMarkets()
        val gainers = list(movers(Movers.GAINERS))
        val losers = list(movers(Movers.LOSERS))
        waitFor("movers") { gainers.symbols().size == 6 && losers.symbols().size == 6 }
        assertEquals(listOf("DOGE-USD", "SOL-USD", "BTC-USD", "ADA-USD", "ETH-USD", "XRP-USD"), gainers.symbols())
        assertEquals(listOf("XRP-USD", "ETH-USD", "ADA-USD", "BTC-USD", "SOL-USD", "DOGE-USD"), losers.symbols())

        gainers.rowView(0).findViewById<View>(R.id.action_button).performClick()
        chooseInLatestDialog(2) // 7 days
        // In the 7-day order ETH moves up to fourth place, so the wait watches that position.
        waitFor("7-day gainers") { gainers.symbols()[3] == "ETH-USD" }
        assertEquals(listOf("DOGE-USD", "SOL-USD", "BTC-USD", "ETH-USD", "ADA-USD", "XRP-USD"), gainers.symbols())
        assertEquals("Change (7d)", header(gainers).menuTitle)
        // The top gainer's change is now the 7-day figure, about 12 percent, checked within 0.01.
        assertEquals(12.0, movers(Movers.GAINERS).viewModel.stocks.value!![0].quote!!.regularMarketChangePercent!!.toDouble(), 0.01)
    }

    @Test
    fun coinsShowInTheChosenCurrencyWithSparks() {
        openMarkets()
        val page = cryptos()
        val list = list(page)
        // Also waits for every stock's spark, so the page has finished loading before its header
        // is clicked.
        waitFor("top coins with sparks") { list.symbols().size == 6 && page.viewModel.stocks.value!!.all { it.spark != null } }

        // The header's card opens the currency picker as a child of the page, not of
        // MarketsFragment.
        list.rowView(0).findViewById<View>(R.id.card_view).performClick()
        waitFor("currency dialog") { page.childFragmentManager.fragments.any { it is SearchCryptoDialog } }
        val dialog = page.childFragmentManager.fragments.filterIsInstance<SearchCryptoDialog>().single()
        val currencies = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("currencies") { (currencies.adapter as ItemAdapter).items.isNotEmpty() }
        // indexOfFirst gives -1 if EUR is not listed, and rowView then fails.
        val eur = (currencies.adapter as ItemAdapter).items.indexOfFirst { (it as CurrencySearchItem).currency.code == "EUR" }
        currencies.rowView(eur).performClick()

        waitFor("coins in EUR") { list.symbols().firstOrNull() == "BTC-EUR" }
        assertEquals("EUR", header(list).title)
        // Prices follow the chosen currency: 65000 × 0.92 = 59800 for BTC, compared within 0.01.
        assertEquals(65000 * 0.92, page.viewModel.stocks.value!![0].quote!!.regularMarketPrice!!.toDouble(), 0.01)
        assertEquals("EUR", lastListing()["convert"])
    }

    /** The sort maps to CoinMarketCap's sort name and is kept for the next visit. */
    @Test
    fun theChosenSortIsKeptForTheNextVisit() {
        openMarkets()
        val list = list(cryptos())
        waitFor("top coins") { list.symbols().size == 6 }
        list.rowView(0).findViewById<View>(R.id.action_button).performClick()
        chooseInLatestDialog(3) // Change %: descending
        waitFor("change order") { list.symbols().firstOrNull() == "DOGE-USD" }

        // A second openMarkets builds a new activity and clears the log, so the order seen now
        // must come from the kept choice and not from the old fragment.
        openMarkets()
        val again = list(cryptos())
        waitFor("top coins again") { again.symbols().size == 6 }
        assertEquals(listOf("DOGE-USD", "SOL-USD", "BTC-USD", "ADA-USD", "ETH-USD", "XRP-USD"), again.symbols())
        // The change-descending choice is sent as percent_change_24h with desc.
        assertEquals("percent_change_24h" to "desc", lastListing()["sort"] to lastListing()["sort_dir"])
        assertEquals("Change %", header(again).menuTitle)
    }

    /** A failed listing stops the spinner with nothing listed; pulling to refresh loads the coins. */
    @Test
    fun aFailedListingIsLoadedOnRefresh() {
        // Only the first listing request is made to fail, so the refresh below gets data.
        StandIn.server.failNext("mobile-api.coinmarketcap.com", "/v1/cryptocurrency/listings/latest", 500)
        openMarkets()
        val page = cryptos()
        val list = list(page)
        // Checking that the request went out as well keeps the wait from passing before the load
        // has begun.
        waitFor("the failed listing") { StandIn.server.requests().any { it.path == "/v1/cryptocurrency/listings/latest" } && page.viewModel.loading.value == false }
        assertEquals(emptyList<String>(), list.symbols())
        assertFalse(page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)

        // Calls the refresh handler directly instead of swiping.
        page.onRefresh()
        waitFor("top coins") { list.symbols().size == 6 }
        assertEquals(byMarketCap, list.symbols())
    }
}
