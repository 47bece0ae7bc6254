/*
 * Runs the converter tab of BaseMainActivity against the test server's prices. Its tests check
 * conversion in both directions, swapping the pair, picking currencies through the search dialogs,
 * and the pair kept in preferences. openConverter runs before each test: it builds the activity,
 * selects the tab and waits until a rate text shows. The screen, base, converted and rate
 * properties look their views up on every read, so they follow the fragment's current view, and
 * they throw if the tab has no view yet. search and choose work through the SearchCryptoDialog
 * found by its tag.
 */
package com.solderex.cryptocurrency.market

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.currency.search.CurrencySearchItem
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.solderex.common.R
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.solderex.common.ui.common.dialog.search_crypto.SearchCryptoDialog
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.converter.ConverterFragment
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import screens.TabType

/** The converter tab, priced by the stand-in CoinMarketCap (1 BTC = 65000 USD, 1 ETH = 3500 USD, 1 SOL = 150 USD). */
@RunWith(AppTestRunner::class)
class ConverterTest {

    private lateinit var activity: BaseMainActivity
    /**
     * A getter, so every access finds the fragment by its tag anew; it is null until the tab's
     * fragment has a view.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentByTag(TabType.CONVERTER.name)?.view
    private val base get() = screen!!.findViewById<EditText>(R.id.searchInput)
    private val converted get() = screen!!.findViewById<EditText>(R.id.commentInput)
    private val rate get() = screen!!.findViewById<TextView>(R.id.searchTitleText)

    @Before
    fun openConverter() {
        // A bare read, kept for the side effect of initialising the server object before the
        // activity is built.
        StandIn.server
        activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        activity.navigation.selectTab(TabType.CONVERTER)
        waitFor("a rate") { screen?.findViewById<TextView>(R.id.searchTitleText)?.text?.isNotEmpty() == true }
    }

    @Test
    fun twoBitcoinsInDollars() {
        assertEquals("1 BTC = 65000 USD", rate.text.toString())
        base.setText("2")
        // 2 × 65000 = 130000, written without decimals.
        assertEquals("130000", converted.text.toString())
    }

    @Test
    fun convertsBackwardsAndSwapsThePair() {
        // A comma decimal separator is accepted here: 32500.5 / 65000 = 0.5000076923…, which shows
        // at eight decimals as 0.50000769.
        converted.setText("32500,5")
        assertEquals("0.50000769", base.text.toString())

        // Clicking the rate swaps the pair. The wait also rules out 65000 so it does not pass on
        // the old text.
        rate.performClick()
        waitFor("the swapped rate") { rate.text.startsWith("1 USD") && !rate.text.contains("65000") }
        // 1 / 65000 = 0.0000153846…, which shows at eight decimals as 0.00001538.
        assertEquals("1 USD = 0.00001538 BTC", rate.text.toString())
        // The pair is stored as base, a dash, then the converted code.
        assertEquals("USD-BTC", AppGlobals.component().preferences().converterSymbol)
    }

    /** Opens a row's picker, searches [query] and returns the rows it lists. */
    private fun search(icon: Int, tag: String, query: String): RecyclerView {
        screen!!.findViewById<android.view.View>(icon).performClick()
        waitFor("currency dialog") { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as SearchCryptoDialog
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the first list") { list.adapter!!.itemCount > 0 }
        (dialog.dialog!!.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, true)
        waitFor("the answer to $query") { (list.adapter as ItemAdapter).items.all { (it as CurrencySearchItem).currency.code.contains(query, true) || it.currency.name.contains(query, true) } }
        return list
    }

    /**
     * indexOfFirst gives -1 when no item has that code, and rowView then fails on the missing view
     * holder.
     */
    private fun choose(list: RecyclerView, code: String) =
        list.rowView((list.adapter as ItemAdapter).items.indexOfFirst { (it as CurrencySearchItem).currency.code == code }).performClick()

    @Test
    fun coinsFoundBySearchArePricedAndKept() {
        choose(search(R.id.searchIcon, ConverterFragment.TAG_SEARCH_BASE_CURRENCY, "eth"), "ETH")
        waitFor("1 ETH in USD") { rate.text.toString() == "1 ETH = 3500 USD" }
        choose(search(R.id.commentIcon, ConverterFragment.TAG_SEARCH_CONVERT_CURRENCY, "sol"), "SOL")
        // 3500 / 150 = 23.333…, shown at eight decimals.
        waitFor("1 ETH in SOL") { rate.text.toString() == "1 ETH = 23.33333333 SOL" }
        base.setText("3")
        // 3 × 23.33333333 rounds to 70.
        assertEquals("70", converted.text.toString())
        converted.setText("35")
        // 35 / 23.33333333 = 1.5, so the backward direction uses the same rate.
        assertEquals("1.5", base.text.toString())
        assertEquals("ETH-SOL", AppGlobals.component().preferences().converterSymbol)

        // A search that matches nothing lists nothing, and the pair stays.
        val none = search(R.id.searchIcon, ConverterFragment.TAG_SEARCH_BASE_CURRENCY, "zzzz")
        assertEquals(0, none.adapter!!.itemCount)
        assertEquals("ETH-SOL", AppGlobals.component().preferences().converterSymbol)
    }
}
