package com.solderex.common.ui.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.di2.AppGlobals
import com.github.mikephil.charting.charts.Chart
import com.solderex.common.R
import com.solderex.common.model.Stock
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInData.Companion.DAY

/** Starting the details screens as the app does and reading what they show, for the details tests. */
object DetailsScreens {

    /** The stand-in, started before the app's first request (it sets api.base.url). */
    val server = StandIn.server

    /** Idles the main looper until [done] holds; background loads run on their own threads meanwhile. */
    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    fun details(stock: Stock): DetailsActivity = start(DetailsActivity::class.java, Intent().putExtra("EXTRA_STOCK", stock))

    /** BTC as the markets list builds its rows: CoinMarketCap's listing in USD. */
    fun btcFromMarketsList(): Stock = AppGlobals.getComponent().coinMarketCapRepository()
        .getListingStocks(1, "market_cap", "desc", "USD").single { it.symbol == "BTC-USD" }

    /** AAPL as the search screen finds it (its view model's call). */
    fun aapl(): Stock = AppGlobals.getComponent().quoteRepository().getStock("AAPL").single()

    /** Shows the pager's page [index] and returns its view once it has been created. */
    fun page(activity: Activity, index: Int): View {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = index
        val fragment = (pager.adapter as pager.TabsPagerAdapter).getItem(index)
        waitFor("page $index") { fragment.view != null }
        return fragment.view!!
    }

    /** The texts of the shown text views under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun values(chart: Chart<*>): List<Float> =
        chart.data?.getDataSetByIndex(0)?.let { set -> (0 until set.entryCount).map { set.getEntryForXIndex(it).`val` } }.orEmpty()

    /** The server's own USD history of a coin: [count] prices [step] apart, as CoinMarketCap's historical quotes give them. */
    fun history(coin: String, step: Long, count: Int): List<Double> {
        val data = server.data
        return data.grid(step, count).map { data.priceAt(data.assets.getValue(coin), data.assets.getValue("USD"), it) }
    }

    /** Runs [block] with the server's clock standing still, [daysAgo] days before now. */
    fun <T> atServerTime(daysAgo: Int = 0, block: () -> T): T {
        val now = System.currentTimeMillis()
        server.fixedNow = now - daysAgo * DAY
        return try { block() } finally { server.fixedNow = null }
    }
}
