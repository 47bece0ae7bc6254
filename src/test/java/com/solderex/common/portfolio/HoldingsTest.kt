/*
 * Records two buys and a sell of a coin through the real screens and checks the resulting
 * holdings, gains, allocation chart and overview totals. The test goes from the main screen's
 * portfolio page, in holdings mode, to the shares list, and then to the add-share screen once per
 * trade. next builds each following activity from the intent the previous one started and checks
 * its class. trade fills count, price and a date picked days back, then saves. waitFor polls until
 * the texts appear, since quotes and sums arrive asynchronously.
 */
package com.solderex.common.portfolio

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import app.binding.ChartDetailBinding
import app.di2.AppGlobals
import com.google.android.material.textfield.TextInputLayout
import com.solderex.common.R
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_share.AddShareActivity
import com.solderex.common.ui.common.fragment.stocks.StocksFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.common.fragment.portfolios_overview.PortfoliosOverviewFragment
import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment
import com.solderex.common.ui.shares.SharesActivity
import com.solderex.common.ui.shares_chart.SharesChartActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Buys and a sell are recorded from the holdings of a portfolio; the holdings, their value, gains and allocation follow. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h900dp")
class HoldingsTest {

    /**
     * Pops the next started intent, asserts it targets the given class, and builds and sets up
     * that activity from it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }).setup().get()

    /** Records one trade on the add-share screen opened from [shares]; [sell] switches the type. */
    private fun trade(shares: SharesActivity, count: String, price: String, daysAgo: Int, sell: Boolean = false): AddShareActivity {
        shares.findViewById<View>(R.id.fab).performClick()
        val add = next(shares, AddShareActivity::class.java)
        // The Sell label is clicked before the fields are filled, which switches the trade type.
        if (sell) labelled(add.window.decorView, "Sell").performClick()
        add.findViewById<EditText>(R.id.priceEditText).setText(price)
        add.findViewById<EditText>(R.id.sharesEditText).setText(count)
        // Clicking the view with id noteInput opens the date picker read below.
        add.findViewById<View>(R.id.noteInput).performClick()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar months are zero-based, as DatePickerDialog's updateDate expects.
            updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Saving before the picker closes would race the date being applied.
        waitFor("date set") { !ShadowDialog.getLatestDialog().isShowing }
        add.findViewById<View>(R.id.fab).performClick()
        // The add screen is returned so the caller can check its field errors or whether it
        // finished.
        return add
    }

    @Test
    fun recordBuysAndSellThenHoldingsValueGainsAndAllocation() {
        StandIn.server.setPrice("BTC", 65000.0)
        val room = AppGlobals.component.database()
        room.portfolioDao.insert(Portfolio(id = 7, name = "Crypto", sortOrder = Long.MAX_VALUE))
        room.stockDao.insert(Stock(id = 71, symbol = "BTC-USD", portfolioId = 7, sortOrder = 1))
        val main = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<PortfoliosFragment>().single()
        // Three pages are expected; index 2 shows portfolio 7 and index 0 the overview.
        waitFor("portfolio pages") { main.findViewById<ViewPager>(R.id.view_pager)?.adapter?.count == 3 }
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        // The resumed StocksFragment is looked up on each call instead of being kept, so later
        // reads see its current view.
        val page = { tabs.childFragmentManager.fragments.filterIsInstance<StocksFragment>().single { it.isResumed }.requireView() }
        waitFor("quote") { "65,000.00" in texts(page()) }
        labelled(page(), "Holdings").performClick()
        waitFor("holdings mode") { page().findViewById<View>(R.id.contentContainer) != null }

        ChartDetailBinding.bind(rowOf(page(), "BTC-USD", R.id.chartLayout).parent as View).sharesButton.performClick()
        val shares = next(main, SharesActivity::class.java)
        // An empty count is rejected: the field shows invalid_value, the screen stays open and
        // nothing is stored. Entering 2 and saving again then finishes it.
        val first = trade(shares, "", "60000", 10)
        assertEquals(first.getString(R.string.invalid_value), first.findViewById<TextInputLayout>(R.id.sharesTextInput).error)
        assertTrue(!first.isFinishing && room.shareDao.getAll().isEmpty())
        first.findViewById<EditText>(R.id.sharesEditText).setText("2")
        first.findViewById<View>(R.id.fab).performClick()
        assertTrue(first.isFinishing)
        trade(shares, "1", "62000", 5)
        trade(shares, "1.5", "64000", 2, sell = true)
        // The listed amounts are 2 × 60,000 = 120,000, 1 × 62,000 = 62,000, and the sale −1.5 ×
        // 64,000 = −96,000.
        waitFor("three trades listed") { texts(shares.window.decorView).containsAll(listOf("2", "$120,000.00", "1", "$62,000.00", "-1.5", "-$96,000.00")) }
        // One sell (typeId 1) and two buys (typeId 0), in the order getAll returns them.
        assertEquals(listOf(1, 0, 0), room.shareDao.getAll().map { it.typeId })

        // Held: 0.5 of the first buy and the second buy, at 65,000: 97,500; open gain 0.5 x 5,000 + 3,000; sold gain 1.5 x 4,000.
        waitFor("holdings") { texts(page()).containsAll(listOf("$97,500.00", "+$5,500.00", "+5.98%", "+$6,000.00", "+6.67%")) }

        // The confirm button opens the allocation chart. Its only holding, Bitcoin USD, takes 100
        // % of the 97,500 value.
        page().findViewById<View>(R.id.confirmButton).performClick()
        val chart = next(main, SharesChartActivity::class.java)
        waitFor("allocation") { texts(chart.window.decorView).containsAll(listOf("$97,500.00", "Bitcoin USD", "100 %")) }
        // The overview page, in the same holdings mode, totals every portfolio.
        main.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        val overview = { tabs.childFragmentManager.fragments.filterIsInstance<PortfoliosOverviewFragment>().single().requireView() }
        // With a single portfolio, the overview's value and both gains equal those of Crypto,
        // which is listed with 1 stock.
        waitFor("overview totals") { texts(overview()).containsAll(listOf("$97,500.00", "+$5,500.00", "+$6,000.00", "Crypto", "1 stock")) }
    }
}
