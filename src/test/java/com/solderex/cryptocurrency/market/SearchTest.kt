/*
 * Opens SearchActivity as the main screen does, from the intent its search menu item starts. It
 * then checks what a query lists and what a long-click adds to a portfolio. openSearch waits for
 * the opening search to settle before it returns. search then waits for the view model to publish
 * anew and stop loading before it reads the SearchStockItem rows. The view model comes from
 * ViewModelProvider on the activity, so it is the instance the activity itself holds.
 */
package com.solderex.cryptocurrency.market

import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppGlobals
import app.ui.ItemAdapter
import app.ui.item.SearchStockItem
import app.ui.item.HeaderListItem
import com.solderex.common.R
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.search.SearchActivity
import com.solderex.common.ui.search.SearchViewModel
import androidx.lifecycle.ViewModelProvider
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Search as the main screen opens it, against the stand-in CryptoCompare and CoinMarketCap. */
@RunWith(AppTestRunner::class)
class SearchTest {

    private fun openSearch(): SearchActivity {
        // A bare read, kept for the side effect of initialising the server object before any
        // activity is built.
        StandIn.server
        val main = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        // RoboMenuItem stands for the tapped search item; the started intent is captured rather
        // than run.
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        // The captured intent is what the search activity is built with, so it starts with
        // whatever extras the main screen put in.
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The opening search (empty query) settles first: a search cancelled mid-request still publishes.
        val viewModel = ViewModelProvider(search)[SearchViewModel::class.java]
        waitFor("the opening search") { viewModel.results.value != null && viewModel.loading.value == false }
        return search
    }

    private fun search(activity: SearchActivity, query: String): List<SearchStockItem> {
        val viewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
        var published = false
        // observeForever hands over the current value at once when there is one, so the flag is
        // reset after registering. Only a publish caused by the new query can set it again.
        viewModel.results.observeForever { published = true }
        published = false
        (activity.binding.toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery(query, true)
        waitFor("results for $query") { published && viewModel.loading.value == false }
        return (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as ItemAdapter).items.filterIsInstance<SearchStockItem>()
    }

    @Test
    fun ethFindsEthereumAndAddsItToAPortfolio() {
        val activity = openSearch()
        val results = search(activity, "eth")
        assertEquals(listOf("ETH-USD", "ETH-EUR", "ETH-GBP"), results.map { it.stock.symbol })
        assertEquals("Ethereum USD", results[0].stock.quote!!.shortName)

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Position 1 is the first result after the header, ETH-USD; the long-click opens the
        // portfolio dialog.
        list.rowView(1).performLongClick()
        val db = AppGlobals.component().database()
        val portfolio = db.portfolioDao.getAll()[0].id
        // ETH-USD must not already be in this portfolio, or before plus ETH-USD would hold it
        // twice and the check would fail.
        val before = db.stockDao.getStocksByPortfolio(portfolio).map { it.symbol }
        chooseInLatestDialog(0)
        // Both sides are sorted, so the order the database returns the stocks in does not matter.
        assertEquals((before + "ETH-USD").sorted(), db.stockDao.getStocksByPortfolio(portfolio).map { it.symbol }.sorted())
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        val activity = openSearch()
        assertEquals(emptyList<SearchStockItem>(), search(activity, "zzzq"))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // With no matches, the single header still shows, with a count of zero.
        assertEquals("Search results (0)", (list.adapter as ItemAdapter).items.filterIsInstance<HeaderListItem>().single().title)
    }
}
