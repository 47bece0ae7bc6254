package com.solderex.cryptocurrency.market

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.currency.search.CurrencySearchItem
import app.di2.AppGlobals
import app.ui.ItemAdapter
import com.solderex.common.R
import com.solderex.common.ui.common.dialog.search_currency.SearchCurrencyDialog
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

/** The converter tab (J12), priced by the stand-in CoinMarketCap (1 BTC = 65000 USD = 59800 EUR). */
@RunWith(AppTestRunner::class)
class ConverterTest {

    private lateinit var activity: BaseMainActivity
    private val screen get() = activity.supportFragmentManager.findFragmentByTag(TabType.CONVERTER.name)?.view
    private val base get() = screen!!.findViewById<EditText>(R.id.searchInput)
    private val converted get() = screen!!.findViewById<EditText>(R.id.commentInput)
    private val rate get() = screen!!.findViewById<TextView>(R.id.searchTitleText)

    @Before
    fun openConverter() {
        StandIn.server
        activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        activity.navigation.selectTab(TabType.CONVERTER)
        waitFor("a rate") { screen?.findViewById<TextView>(R.id.searchTitleText)?.text?.isNotEmpty() == true }
    }

    @Test
    fun twoBitcoinsInDollars() {
        assertEquals("1 BTC = 65000 USD", rate.text.toString())
        base.setText("2")
        assertEquals("130000", converted.text.toString())
    }

    @Test
    fun convertsBackwardsAndSwapsThePair() {
        converted.setText("32500,5")
        assertEquals("0.50000769", base.text.toString())

        rate.performClick()
        waitFor("the swapped rate") { rate.text.startsWith("1 USD") && !rate.text.contains("65000") }
        assertEquals("1 USD = 0.00001538 BTC", rate.text.toString())
        assertEquals("USD-BTC", AppGlobals.component().preferences().converterSymbol)
    }

    @Test
    fun aPickedCurrencyIsPricedAndKept() {
        screen!!.findViewById<android.view.View>(R.id.commentIcon).performClick()
        waitFor("currency dialog") { activity.supportFragmentManager.findFragmentByTag(ConverterFragment.TAG_SEARCH_CONVERT_CURRENCY) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(ConverterFragment.TAG_SEARCH_CONVERT_CURRENCY) as SearchCurrencyDialog
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        val eur = (list.adapter as ItemAdapter).items.indexOfFirst { (it as CurrencySearchItem).currency.code == "EUR" }
        list.rowView(eur).performClick()

        waitFor("the EUR rate") { rate.text.endsWith("EUR") }
        assertEquals("1 BTC = 59800 EUR", rate.text.toString())
        assertEquals("BTC-EUR", AppGlobals.component().preferences().converterSymbol)
    }
}
