/*
 * Drives the portfolio edit screen from the manage list. It sets up two coins and one trade,
 * reaches the edit screen through a row's action dialog, and checks three changes: a drag reorders
 * and stores the coins, the sort chooser stores a sort type and relabels the status, and delete
 * removes the portfolio, its stocks and trades. After each UI action, waitFor polls until the
 * screen or the database shows the result, and the manage list reflects the deletion.
 */
package com.solderex.common.portfolio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.solderex.common.R
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.common.ui.edit_portfolio.EditPortfolioActivity
import com.solderex.common.ui.manage_portfolios.ManagePortfoliosActivity
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A portfolio's coins are reordered and sorted on its edit screen, and the portfolio is deleted there with its coins and trades. */
@RunWith(AppTestRunner::class)
class EditPortfolioTest {

    @Test
    fun reorderSortAndDeleteOnTheEditScreen() {
        val room = AppGlobals.component.database()
        // Portfolio 5 holds two coins, the first with sortOrder 2 and the second with 1, and one
        // trade on stock 51.
        room.portfolioDao.insert(Portfolio(id = 5, name = "Coins", sortOrder = Long.MAX_VALUE))
        room.stockDao.insert(Stock(id = 51, symbol = "SOL-USD", portfolioId = 5, sortOrder = 2))
        room.stockDao.insert(Stock(id = 52, symbol = "ADA-USD", portfolioId = 5, sortOrder = 1))
        room.shareDao.insert(Share(1, 51, 0, 3.0, 100.0, 1))
        val manage = Robolectric.buildActivity(ManagePortfoliosActivity::class.java).setup().get()
        waitFor("portfolios") { "Coins" in texts(manage.window.decorView) }
        rowOf(manage.window.decorView, "Coins").findViewById<View>(R.id.actionButton).performClick()
        waitFor("row menu") { latestDialog.isShowing }
        // The second entry of the row's dialog opens the edit screen; the intent it started is
        // used to build that activity.
        latestDialog.pick(1)
        val edit = Robolectric.buildActivity(EditPortfolioActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.recyclerView)
        // Keeps only the coin symbols among the list's texts, in shown order.
        val shown = { texts(list).filter { it.endsWith("-USD") } }
        waitFor("coins") { shown() == listOf("SOL-USD", "ADA-USD") }

        // A drag of ADA above SOL, as the touch helper reports it, then its end.
        val callback = (list.adapter as ItemAdapter).callback!!
        // Moves the item at position 1 onto position 0, as a drag would, and clearView then ends
        // the drag. The stored order afterwards must read ADA-USD, SOL-USD.
        callback.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        callback.clearView(list, list.findViewHolderForAdapterPosition(0)!!)
        waitFor("stored order") { room.stockDao.getPortfolioStocks(5).map { it.symbol } == listOf("ADA-USD", "SOL-USD") }

        edit.findViewById<View>(R.id.statusText).performClick()
        waitFor("sort chooser") { latestDialog.isShowing }
        // Entry 4 of the chooser must both sort the list from Z to A and store sort type id 4 on
        // the portfolio.
        latestDialog.pick(4)
        waitFor("sorted by symbol, Z to A") { shown() == listOf("SOL-USD", "ADA-USD") && "Symbol (Z-A)" in texts(edit.window.decorView) }
        assertEquals(4, room.portfolioDao.getPortfolio(5)!!.sortTypeId)

        shadowOf(edit).clickMenuItem(R.id.actionDelete)
        waitFor("delete dialog") { latestDialog.isShowing }
        // Confirming the delete closes the screen and leaves no portfolio, stocks or shares
        // behind.
        latestDialog.positive()
        waitFor("screen closed") { edit.isFinishing }
        assertNull(room.portfolioDao.getPortfolio(5))
        assertTrue(room.stockDao.getPortfolioStocks(5).isEmpty() && room.shareDao.getAll().isEmpty())
        waitFor("list updated") { "Coins" !in texts(manage.window.decorView) }
    }
}
