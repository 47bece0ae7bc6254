package com.solderex.cryptocurrency.calendar

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solderex.common.R
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.waitFor
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

/** What the calendar, markets and screener tests share: the stand-in, a UTC device, waiting for background loads, reading list rows. */
abstract class ScreenTest {

    protected val server = StandIn.server
    private val zone = TimeZone.getDefault()

    /** How many requests the shared stand-in had received when this test began. */
    private var mark = 0

    /** The requests to [host] and [path] since this test began (other test classes share the stand-in). */
    protected fun asked(host: String, path: String) = server.requests().drop(mark).filter { it.host == host && it.path == path }

    @Before
    fun startClean() {
        mark = server.requests().size
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        DateTimeZone.setDefault(DateTimeZone.UTC)
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Starts [cls] as Android would; it is closed after the test, so its screens leave the shared event bus. */
    protected fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { started += it }.setup().get()

    @After
    fun restoreClocks() {
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        DateTimeUtils.setCurrentMillisSystem()
        server.fixedNow = null
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
    }

    /** The app's calendar clock and the stand-in's clock both stand at [millis]. */
    protected fun pinNow(millis: Long) {
        DateTimeUtils.setCurrentMillisFixed(millis)
        server.fixedNow = millis
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        assertEquals(cls.name, intent?.component?.className)
        return launch(cls, intent)
    }

    protected fun list(fragment: Fragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerView)

    protected fun emptyState(fragment: Fragment): View = fragment.requireView().findViewById(R.id.emptyState)

    /** The texts of each shown row of [list]. */
    protected fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows of [fragment]'s list once its load has ended and [condition] holds for them. */
    protected fun waitForRows(fragment: Fragment, condition: (List<List<String>>) -> Boolean = { it.isNotEmpty() }): List<List<String>> {
        var shown = emptyList<List<String>>()
        val refresh = fragment.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        try {
            waitFor("rows of ${fragment.javaClass.simpleName}") {
                shown = rows(list(fragment))
                refresh?.isRefreshing != true && condition(shown)
            }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("${e.message}; shown: $shown, refreshing: ${refresh?.isRefreshing}")
        }
        return shown
    }

    protected fun waitForRowViews(fragment: Fragment): List<View> {
        waitForRows(fragment)
        return list(fragment).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    }

    /** Picks entry [index] of the list dialog on screen. */
    protected fun choose(index: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)
        idle()
    }

    /** Clicks the first view in [row] that takes clicks. */
    protected fun clickRow(row: View) {
        fun find(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        checkNotNull(find(row)) { "nothing to click in the row" }.performClick()
        idle()
    }
}
