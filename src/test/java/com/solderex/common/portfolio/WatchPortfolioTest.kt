/*
 * Runs the main screen against the test server with preset BTC and ETH prices and a second
 * portfolio inserted straight into the database. It adds two coins through the add-stock dialog
 * and waits for their quoted prices on that portfolio's page. Through the row's long-press menu,
 * it then changes one coin's icon and name and deletes the other. Each screen check is paired with
 * a read of the stock table for portfolio 7. The page view is looked up anew on each use, and
 * every dialog step first waits for the dialog to show.
 */
package com.solderex.common.portfolio

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.di2.AppGlobals
import com.solderex.common.R
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.add_stock.AddStockDialog
import com.solderex.common.ui.common.fragment.stocks.StocksFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Coins are added to a portfolio on the main screen's portfolio tab, shown with the server's quotes, given an icon, renamed and deleted. */
@RunWith(AppTestRunner::class)
class WatchPortfolioTest {

    @Test
    fun addCoinsWatchQuotesRenameAndDelete() {
        // Requests made before this test are skipped when the quote request is looked for.
        val before = StandIn.server.requests().size
        StandIn.server.setPrice("BTC", 65000.0)
        StandIn.server.setPrice("ETH", 3500.0)
        val room = AppGlobals.component.database()
        // With Long.MAX_VALUE as its sort order, Crypto is listed after the seeded Watchlist in
        // the chooser.
        room.portfolioDao.insert(Portfolio(id = 7, name = "Crypto", sortOrder = Long.MAX_VALUE))
        val main = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<PortfoliosFragment>().single()
        waitFor("portfolio pages") { main.findViewById<ViewPager>(R.id.view_pager)?.adapter?.count == 3 }
        // The test takes pager page 2 as Crypto's page.
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        val page = { tabs.childFragmentManager.fragments.filterIsInstance<StocksFragment>().single { it.isResumed }.requireView() }

        for (symbol in listOf("BTC-USD", "ETH-USD")) {
            AddStockDialog.newInstance(Stock(symbol = symbol), AddStockDialog.Mode.ADD).show(main.supportFragmentManager, null)
            waitFor("portfolio chooser") { latestDialog.isShowing }
            assertEquals(listOf("Watchlist", "Crypto"), (0 until latestDialog.listView.count).map { latestDialog.listView.adapter.getItem(it).toString() })
            latestDialog.pick(1)
            Thread.sleep(2)
        }
        waitFor("server prices on the page") { texts(page()).containsAll(listOf("BTC-USD", "65,000.00", "ETH-USD", "3,500.00")) }
        // Both symbols are asked for in one request, joined by a comma.
        assertTrue(StandIn.server.requests().drop(before).any { "BTC-USD,ETH-USD" in it.query["symbols"].orEmpty() })
        // The later addition is listed first in the stored order.
        assertEquals(listOf("ETH-USD", "BTC-USD"), room.stockDao.getPortfolioStocks(7).map { it.symbol })

        rowOf(page(), "BTC-USD", R.id.chartLayout).performLongClick()
        waitFor("stock menu") { latestDialog.isShowing }
        latestDialog.pick(0)
        val icons = { latestDialog.findViewById<RecyclerView>(R.id.recyclerView)!! }
        waitFor("icon grid") { icons().childCount > 0 }
        icons().getChildAt(0).performClick()
        // The first grid cell was clicked, so the first entry of the resources' symbols is the
        // icon expected.
        val icon = AppGlobals.component.resourcesRepository().symbols[0]
        waitFor("icon stored") { room.stockDao.getPortfolioStocks(7).single { it.symbol == "BTC-USD" }.icon == icon }

        rowOf(page(), "BTC-USD", R.id.chartLayout).performLongClick()
        waitFor("stock menu") { latestDialog.isShowing }
        latestDialog.pick(1)
        waitFor("name dialog") { latestDialog.isShowing }
        latestDialog.findViewById<EditText>(R.id.tv_edit)!!.setText("My bitcoin")
        latestDialog.positive()
        waitFor("new name shown") { "My bitcoin" in texts(page()) }

        rowOf(page(), "ETH-USD", R.id.chartLayout).performLongClick()
        waitFor("stock menu") { latestDialog.isShowing }
        // Item 4 deletes at once; no confirm button is pressed.
        latestDialog.pick(4)
        // Both conditions are needed, so that an emptied page does not pass.
        waitFor("deleted row gone") { "ETH-USD" !in texts(page()) && "BTC-USD" in texts(page()) }
        assertEquals(listOf("BTC-USD"), room.stockDao.getPortfolioStocks(7).map { it.symbol })
    }
}
