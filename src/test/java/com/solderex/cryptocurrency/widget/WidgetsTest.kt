package com.solderex.cryptocurrency.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.solderex.common.R
import com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.widget.stocks.StocksWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WidgetsTest {

    private val server = StandIn.server
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun stocksWidget() {
        val id = 7
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, StocksWidgetProvider::class.java))
        val controller = Robolectric.buildActivity(StocksWidgetConfigActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val a = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("ROW " + a.findViewById<TextView>(R.id.rowText).text)
        a.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        waitFor("widget") { shadowOf(manager).getViewFor(id) != null }
        val v = shadowOf(manager).getViewFor(id)
        println("NAME " + v.findViewById<TextView>(R.id.categoryName).text)
        val list = v.findViewById<ListView>(R.id.stocksList)
        println("ADAPTER " + list.adapter)
        val wm = androidx.work.WorkManager.getInstance(app)
        for (i in 0 until 10) {
            Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle()
            println("WORK " + wm.getWorkInfosForUniqueWork(app.packageName + ".widget.stocks.action.UPDATE.ONETIME").get() + " / " + wm.getWorkInfosForUniqueWork(app.packageName + ".widget.stocks.action.UPDATE.PERIODIC").get() + " last=" + app.di2.AppGlobals.component.prefs().widgetsLastUpdate)
        }
        val intent = org.robolectric.util.ReflectionHelpers.callInstanceMethod<Intent>(list.adapter, "getRemoteViewsServiceIntent")
        println("INTENT " + intent)
        val f = Robolectric.buildService(com.solderex.common.widget.stocks.StocksRemoteViewService::class.java, intent).create().get().onGetViewFactory(intent)
        f.onCreate(); f.onDataSetChanged()
        for (i in 0 until f.count) {
            val row = f.getViewAt(i).apply(app, android.widget.FrameLayout(app))
            println("ROWV " + row.findViewById<TextView>(R.id.name).text + " " + row.findViewById<TextView>(R.id.price).text + " " + row.findViewById<TextView>(R.id.change).text)
        }
        println("NAME2 " + shadowOf(manager).getViewFor(id).findViewById<TextView>(R.id.lastUpdateText).text)
        println("REQ " + server.requests().map { it.host + it.path + it.query })
    }
}
