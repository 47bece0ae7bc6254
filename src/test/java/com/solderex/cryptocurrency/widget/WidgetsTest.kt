/*
 * Places the app's home-screen widgets on Robolectric's AppWidgetManager and drives their config
 * activities. It then checks what the WorkManager-run updates draw from quotes served by
 * StandIn.server. The @Before hook marks the active network validated so connected-network work
 * can run. place binds a widget id and opens its config screen, and pressing fab confirms it.
 * waitFor then polls until the worker has requested quotes and the widget's RemoteViews are
 * redrawn. rows replays the list widget's RemoteViewsFactory to get real row views. periodicState
 * and the one-time work name read WorkManager's unique work to check scheduling, cancelling and
 * refetching.
 */
package com.solderex.cryptocurrency.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di2.AppGlobals
import app.ui.ItemAdapter
import app.widget.WidgetUtils
import app.widget.preferences.WidgetPreferences
import app.ui.item.SearchStockItem
import com.solderex.common.R
import com.solderex.common.ui.search.SearchActivity
import com.solderex.common.ui.search.SearchViewModel
import com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigActivity
import com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigActivity
import com.solderex.common.widget.service.UpdateStocksWidgetReceiver
import com.solderex.common.widget.stocks.StocksRemoteViewService
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.market.chooseInLatestDialog
import com.solderex.cryptocurrency.market.waitFor
import com.solderex.cryptocurrency.widget.stock_pair.StockPairWidgetProvider
import com.solderex.cryptocurrency.widget.stocks.StocksWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The home-screen widgets: placed through their config screens, filled by the update worker from the stand-in server. */
@RunWith(AppTestRunner::class)
class WidgetsTest {

    private val server = StandIn.server
    private val context = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(context)
    /**
     * Unique work name of the periodic update, built from the package name; periodicState looks it
     * up.
     */
    private val periodic = "${context.packageName}.widget.stocks.action.UPDATE.PERIODIC"

    /** A validated network, as on a device (WorkManager's CONNECTED constraint asks for it from API 26). */
    @Before
    fun device() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are set on the currently active network, the one the connectivity check
        // looks at.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The launcher binds [id] to [provider] and opens the provider's config screen for it. */
    private fun <A : Activity> place(id: Int, provider: Class<*>, config: Class<A>): A {
        // Binding the id to the provider's component stands in for the launcher placing the
        // widget.
        shadowOf(manager).bindAppWidgetId(id, ComponentName(context, provider))
        // The config screen gets the widget id through EXTRA_APPWIDGET_ID, as a launcher would
        // pass it.
        return Robolectric.buildActivity(config, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
    }

    /**
     * Only requests recorded after index before count. symbols is split on commas so a symbol must
     * match a whole entry. For example, "ETH-USD,BTC-USD" matches BTC-USD, while "BTC-USDT" would
     * not.
     */
    private fun quotesAsked(before: Int, symbol: String) = server.requests().drop(before).any {
        it.host == "mobile-query.finance.yahoo.com" && it.path.endsWith("/quote") && symbol in it.query["symbols"].orEmpty().split(",")
    }

    /**
     * The latest WorkInfo for the periodic name, or null when none was ever enqueued, which
     * bootReschedulesUpdatesOnlyWhileAWidgetIsPlaced relies on.
     */
    private fun periodicState() = WorkManager.getInstance(context).getWorkInfosForUniqueWork(periodic).get().lastOrNull()?.state

    /** The rows the stocks widget's list shows, as its RemoteViews adapter gets them from StocksRemoteViewService. */
    private fun rows(id: Int): List<View> {
        val list = shadowOf(manager).getViewFor(id).findViewById<ListView>(R.id.stocksList)
        // Reflection reads the service intent the widget's list adapter was set up with, which is
        // needed to start the same RemoteViewsService.
        val intent = ReflectionHelpers.callInstanceMethod<Intent>(list.adapter, "getRemoteViewsServiceIntent")
        val factory = Robolectric.buildService(StocksRemoteViewService::class.java, intent).create().get().onGetViewFactory(intent)
        // onCreate, then onDataSetChanged, before count is read, so the factory has loaded its
        // rows.
        factory.onCreate()
        factory.onDataSetChanged()
        // Each RemoteViews is applied onto a throwaway FrameLayout parent to get real views whose
        // text and sizes can be read.
        return (0 until factory.count).map { factory.getViewAt(it).apply(context, FrameLayout(context)) }
    }

    /**
     * A missing view or text gives an empty string rather than null.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString().orEmpty()

    @Test
    fun stocksWidgetOnAPortfolioShowsServerPrices() {
        // Requests recorded before the widget is placed are skipped, so only requests made for
        // this widget count.
        val before = server.requests().size
        val config = place(7, StocksWidgetProvider::class.java, StocksWidgetConfigActivity::class.java)
        // A new user's only portfolio is preselected.
        assertEquals("Watchlist", text(config.window.decorView, R.id.rowText))
        config.findViewById<View>(R.id.fab).performClick()
        // RESULT_OK is what tells the launcher the widget is placed.
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)

        // Waits for both the quote request and a nonzero widgetsLastUpdate, so the update has
        // finished rather than just started.
        waitFor("the worker's quotes") { quotesAsked(before, "BTC-USD") && AppGlobals.component.prefs().widgetsLastUpdate != 0L }
        // A non-empty last-update text is taken as the sign that the widget view was redrawn with
        // the new data.
        waitFor("the redraw") { text(shadowOf(manager).getViewFor(7), R.id.lastUpdateText).isNotEmpty() }
        assertEquals("Watchlist", text(shadowOf(manager).getViewFor(7), R.id.categoryName))
        val btc = rows(7).first { text(it, R.id.name) == "Bitcoin USD" }
        // Price and change come from the server's BTC-USD quote, formatted with grouping, two
        // decimals and an explicit sign.
        assertEquals("65,000.00", text(btc, R.id.price))
        assertEquals("+975.00 (+1.50%)", text(btc, R.id.change))
    }

    @Test
    fun pairWidgetOnBtcUsdShowsServerPrice() {
        val before = server.requests().size
        val config = place(8, StockPairWidgetProvider::class.java, StockPairWidgetConfigActivity::class.java)
        // The stock row opens search for a result; the user picks BTC-USD there.
        config.findViewById<View>(R.id.controlsLayout).performClick()
        // The captured request holds the intent the config screen sent when it asked for a result.
        val request = shadowOf(config).nextStartedActivityForResult
        val search = Robolectric.buildActivity(SearchActivity::class.java, request.intent).also {
            // The calling activity is set before setup so SearchActivity sees it was started for a
            // result.
            shadowOf(it.get()).setCallingActivity(ComponentName(context, StockPairWidgetConfigActivity::class.java))
        }.setup().get()
        // Using the activity as owner returns the same SearchViewModel instance the activity uses.
        val searchModel = ViewModelProvider(search)[SearchViewModel::class.java]
        // Waiting for the opening search first keeps its loading flag from being taken as the end
        // of the "btc" search below.
        waitFor("the opening search") { searchModel.results.value != null && searchModel.loading.value == false }
        (search.binding.toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery("btc", true)
        // A lambda, so each call reads the adapter's current items.
        val items = { (search.findViewById<RecyclerView>(R.id.recyclerView).adapter as ItemAdapter).items.filterIsInstance<SearchStockItem>() }
        waitFor("BTC-USD in the results") { searchModel.loading.value == false && items().any { it.stock.symbol == "BTC-USD" } }
        search.onSearchItemClick(items().first { it.stock.symbol == "BTC-USD" })
        // The result is handed back to the config screen by hand, with the search activity's
        // result code and intent.
        shadowOf(config).receiveResult(request.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        config.findViewById<View>(R.id.fab).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)

        waitFor("the price") { text(shadowOf(manager).getViewFor(8), R.id.textPrice) == "65,000.00" }
        assertTrue(quotesAsked(before, "BTC-USD"))
        assertEquals("Bitcoin USD", text(shadowOf(manager).getViewFor(8), R.id.textName))
        // Confirming the pair widget leaves the periodic update enqueued.
        assertEquals(WorkInfo.State.ENQUEUED, periodicState())
    }

    @Test
    fun styleChangeShowsInTheNextUpdate() {
        place(9, StocksWidgetProvider::class.java, StocksWidgetConfigActivity::class.java).findViewById<View>(R.id.fab).performClick()
        waitFor("the first rows") { rows(9).isNotEmpty() }
        // Before restyling, the category name is drawn in white.
        assertEquals(context.getColor(android.R.color.white), shadowOf(manager).getViewFor(9).findViewById<TextView>(R.id.categoryName).currentTextColor)

        // The widget's add-category button reopens its config screen in update mode.
        val config = Robolectric.buildActivity(StocksWidgetConfigActivity::class.java,
            Intent().putExtra("EXTRA_UPDATE_APPWIDGET_ID", 9)).setup().get()
        // Each option row opens a chooser, and chooseInLatestDialog picks the given position in
        // the latest dialog.
        config.findViewById<View>(R.id.optionLayout).performClick()
        chooseInLatestDialog(7) // 20 sp
        config.findViewById<View>(R.id.contentLayout).performClick()
        chooseInLatestDialog(2) // background style 2
        config.findViewById<View>(R.id.radioLayout).performClick()
        chooseInLatestDialog(0) // black text
        // Pressing fab in update mode saves the new style for widget 9.
        config.findViewById<View>(R.id.fab).performClick()

        waitFor("the restyled widget") {
            shadowOf(manager).getViewFor(9).findViewById<TextView>(R.id.categoryName).currentTextColor == context.getColor(android.R.color.black)
        }
        val icon = shadowOf(manager).getViewFor(9).findViewById<ImageView>(R.id.iconView)
        // Background style 2 shows as the changeIconStyle2 drawable on the icon view.
        assertEquals(R.drawable.changeIconStyle2, shadowOf(icon.drawable).createdFromResId)
        val row = rows(9).first()
        // textSize is in pixels; dividing by scaledDensity gives sp, compared with 20 to within
        // 0.01.
        assertEquals(20f, row.findViewById<TextView>(R.id.name).textSize / context.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(context.getColor(android.R.color.black), row.findViewById<TextView>(R.id.name).currentTextColor)
    }

    @Test
    fun removingTheLastWidgetStopsTheWorker() {
        place(10, StocksWidgetProvider::class.java, StocksWidgetConfigActivity::class.java).findViewById<View>(R.id.fab).performClick()
        val onetime = "${context.packageName}.widget.stocks.action.UPDATE.ONETIME"
        waitFor("the first fetch") {
            // single() also checks that exactly one one-time update exists.
            WorkManager.getInstance(context).getWorkInfosForUniqueWork(onetime).get().single().state == WorkInfo.State.SUCCEEDED &&
                periodicState() == WorkInfo.State.ENQUEUED
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The launcher drops the widget and tells its provider.
        ReflectionHelpers.getField<MutableMap<Int, Any>>(shadowOf(manager), "widgetInfos").remove(10)
        // The deleted broadcast carries the id, as a launcher would send it.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED, null, context, StocksWidgetProvider::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 10))
        // Moves the main looper's clock 16 minutes ahead so delayed work can run before the poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16))
        waitFor("the worker to cancel its schedule") { periodicState() == WorkInfo.State.CANCELLED }
        // Removing the widget also drops its saved category.
        assertNull(WidgetPreferences(context).getCategory(10))
    }

    @Test
    fun bootReschedulesUpdatesOnlyWhileAWidgetIsPlaced() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED, null, context, UpdateStocksWidgetReceiver::class.java)
        context.sendBroadcast(boot)
        shadowOf(Looper.getMainLooper()).idle()
        // With no widget bound, a boot leaves no periodic work.
        assertNull(periodicState())

        // A bound pair widget is enough; no config screen is run before the second boot.
        shadowOf(manager).bindAppWidgetId(11, ComponentName(context, StockPairWidgetProvider::class.java))
        context.sendBroadcast(boot)
        waitFor("the periodic update") { periodicState() == WorkInfo.State.ENQUEUED }
    }

    @Test
    fun aRedrawRefetchesOnlyWhenTheLastUpdateIsOverTwoMinutesOld() {
        val prefs = AppGlobals.component.prefs()
        val onetime = "${context.packageName}.widget.stocks.action.UPDATE.ONETIME"
        val onetimeWork = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(onetime).get().single() }
        place(12, StocksWidgetProvider::class.java, StocksWidgetConfigActivity::class.java).findViewById<View>(R.id.fab).performClick()
        waitFor("the first fetch") { onetimeWork().state == WorkInfo.State.SUCCEEDED && periodicState() == WorkInfo.State.ENQUEUED }
        // The id of the first one-time work, used to tell whether a redraw enqueued a new fetch.
        val fetch = onetimeWork().id

        // From here on the looper's clock stands still, so the periodic run can't interfere.
        prefs.widgetsLastUpdate = System.currentTimeMillis() - 119_000
        // The last update is 119 s old, under two minutes, so the redraw reuses the data and the
        // one-time work id stays the same.
        WidgetUtils.requestUpdate(context, StocksWidgetProvider::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(fetch, onetimeWork().id)

        // The last update is 121 s old, over two minutes, so the redraw enqueues a new fetch and
        // the latest one-time work gets a new id.
        prefs.widgetsLastUpdate = System.currentTimeMillis() - 121_000
        WidgetUtils.requestUpdate(context, StocksWidgetProvider::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(fetch, onetimeWork().id)
    }
}
