/*
 * Drives the portfolio management screen under Robolectric in one test. Portfolios are added
 * through the floating button's dialog, renamed through a row menu, moved through the adapter's
 * drag callback, and deleted. Each step is awaited until the visible rows match an ordered list of
 * names. Every dialog step acts on the most recently shown dialog, so it waits for that dialog to
 * show first. The outcome is then read from the portfolio table through the app's DAO and through
 * a second repository.
 */
package com.solderex.common.portfolio

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.solderex.common.R
import com.solderex.common.ui.manage_portfolios.ManagePortfoliosActivity
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import repository.RoomRepository

/** Portfolios are created, renamed, reordered and deleted on the manage screen, and stay so after a restart. */
@RunWith(AppTestRunner::class)
class ManagePortfoliosTest {

    private val activity = Robolectric.buildActivity(ManagePortfoliosActivity::class.java).setup().get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Flattens each attached row's visible texts in child order, so the list comparisons below
     * expect one visible text per row.
     */
    private fun shown() = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }

    private fun add(name: String) {
        activity.findViewById<View>(R.id.fab).performClick()
        waitFor("name dialog") { latestDialog.isShowing }
        latestDialog.findViewById<EditText>(R.id.tv_edit)!!.setText(name)
        latestDialog.positive()
    }

    /** Opens the row menu of [name] and picks rename (0), edit (1) or delete (2). */
    private fun menu(name: String, choice: Int) {
        rowOf(list, name).findViewById<View>(R.id.actionButton).performClick()
        waitFor("row menu") { latestDialog.isShowing }
        latestDialog.pick(choice)
        // The chosen item opens a second dialog, which then becomes latestDialog for the caller.
        waitFor("dialog of choice $choice") { latestDialog.isShowing }
    }

    @Test
    fun createRenameReorderDeleteSurviveRestart() {
        waitFor("seeded watchlist") { shown() == listOf("Watchlist") }

        // A blank name is refused with a toast and adds no row.
        add("   ")
        assertEquals(activity.getString(R.string.portfolio_name_empty_msg), ShadowToast.getTextOfLatestToast())
        add("Crypto")
        // A short pause separates the two additions; Crypto is expected before Stocks.
        Thread.sleep(5)
        add("Stocks")
        waitFor("two new portfolios") { shown() == listOf("Watchlist", "Crypto", "Stocks") }

        // Choice 0 is rename, whose dialog uses edit_text_view rather than the add dialog's
        // tv_edit.
        menu("Crypto", 0)
        latestDialog.findViewById<EditText>(R.id.edit_text_view)!!.setText("Coins")
        latestDialog.positive()
        waitFor("renamed") { shown() == listOf("Watchlist", "Coins", "Stocks") }

        // A drag of Stocks to the top, as the touch helper reports it, then its end.
        val callback = (list.adapter as ItemAdapter).callback!!
        // Each call moves Stocks one place up: [Watchlist, Coins, Stocks] becomes [Watchlist,
        // Stocks, Coins], then [Stocks, Watchlist, Coins].
        callback.onMove(list, list.findViewHolderForAdapterPosition(2)!!, list.findViewHolderForAdapterPosition(1)!!)
        callback.onMove(list, list.findViewHolderForAdapterPosition(1)!!, list.findViewHolderForAdapterPosition(0)!!)
        callback.clearView(list, list.findViewHolderForAdapterPosition(0)!!)
        waitFor("reordered") { shown() == listOf("Stocks", "Watchlist", "Coins") }

        menu("Watchlist", 2)
        latestDialog.positive()
        waitFor("deleted") { shown() == listOf("Stocks", "Coins") }
        // The stored order matches the order on screen.
        assertEquals(listOf("Stocks", "Coins"), AppGlobals.component.database().portfolioDao.getAll().map { it.name })

        // The app restarts: a new repository opens the same database file.
        val reopened = RoomRepository(RuntimeEnvironment.getApplication(), AppGlobals.component.resourcesRepository(), AppGlobals.component.preferences())
        assertEquals(listOf("Stocks", "Coins"), reopened.portfolioDao.getAll().map { it.name })
        reopened.database.close()
    }
}
