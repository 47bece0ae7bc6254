package com.solderex.cryptocurrency.calendar

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.res.ResourceIds
import com.solderex.common.ui.common.fragment.currencies.CurrenciesFragment
import com.solderex.common.ui.common.fragment.market.MarketFragment
import com.solderex.common.ui.common.fragment.stocks_overview.StocksOverviewFragment
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.markets.MarketsFragment
import com.solderex.cryptocurrency.AppTestRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The shared stock-markets screens (overview, currencies, markets from the resource arrays), hosted by their MarketsFragment in the main screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class MarketsTest : ScreenTest() {

    private fun openMarkets(): MarketsFragment {
        val activity = launch(BaseMainActivity::class.java)
        val markets = MarketsFragment()
        activity.supportFragmentManager.beginTransaction().replace(ResourceIds.container, markets).commitNow()
        idle()
        return markets
    }

    private inline fun <reified T : Fragment> MarketsFragment.page(index: Int): T {
        requireView().findViewById<ViewPager>(ResourceIds.view_pager).setCurrentItem(index, false)
        idle()
        return childFragmentManager.fragments.filterIsInstance<T>().first { it.isResumed }
    }

    @Test
    fun explore() {
        val markets = openMarkets()
        println("OVERVIEW " + waitForRows(markets.page<StocksOverviewFragment>(0)).joinToString("\n"))
        println("CURRENCIES " + waitForRows(markets.page<CurrenciesFragment>(4)) { it.size > 1 }.joinToString("\n"))
        println("NASDAQ " + waitForRows(markets.page<MarketFragment>(2)).joinToString("\n"))
        println("UK " + waitForRows(markets.page<MarketFragment>(3)).joinToString("\n"))
    }
}
