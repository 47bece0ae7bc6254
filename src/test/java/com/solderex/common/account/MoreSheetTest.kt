/*
 * Tests, under Robolectric, the rows of the main screen's More sheet and the settings screen they
 * lead to. tapRow shows a new sheet for each row and checks that the row is visible. It clicks the
 * row and returns the next intent the activity started, so each assertion reads a single intent.
 * The settings test works on the fragment's row views by position: row 0 picks the theme through a
 * list dialog, and rows 1 to 3 are switches whose stored preferences are then read.
 */
package com.solderex.common.account

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di2.AppGlobals
import app.more.MoreBottomSheet
import com.solderex.common.R
import com.solderex.common.model.preferences.Theme
import com.solderex.common.ui.alerts.AlertsActivity
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.notes.NotesActivity
import com.solderex.common.ui.settings.SettingsActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.settings.SettingsFragment

/** The More sheet of the main screen, and the settings screen it opens. */
@RunWith(AppTestRunner::class)
class MoreSheetTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun start() {
        StandIn.server
    }

    /** Opens the More sheet as MainActivity's More item does, taps its row with this id; gives what the row started. */
    private fun tapRow(activity: BaseMainActivity, row: Int): Intent {
        // A new sheet is shown for each tap, tagged with the class's simple name.
        val sheet = MoreBottomSheet.newInstance()
        sheet.show(activity.supportFragmentManager, MoreBottomSheet::class.java.simpleName)
        idle()
        val view = sheet.dialog!!.findViewById<View>(row)
        // Checked before clicking, because performClick runs the listener even on a view the user
        // cannot see.
        assertEquals(View.VISIBLE, view.visibility)
        view.performClick()
        idle()
        // Pops the next started intent. It is null if the row started nothing, and the callers'
        // dereferences then fail.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun moreSheetOpensSettingsAlertsNotesRateAndShare() {
        val activity = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        idle()
        // The two lists pair up by position: settings, alerts and notes rows must start those
        // activity classes in that order.
        assertEquals(listOf(SettingsActivity::class.java, AlertsActivity::class.java, NotesActivity::class.java).map { it.name },
            listOf(R.id.settings, R.id.alerts, R.id.notes).map { tapRow(activity, it).component?.className })
        // The rate row's intent carries a market-scheme URI built from the app's own package name.
        assertEquals("market://details?id=${app.packageName}", tapRow(activity, R.id.button).dataString)
        val share = tapRow(activity, R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text to share is a chooser's inner intent, and its last line must be the store page
        // for this package.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", text.lines().last())
    }

    /** The theme chosen in settings colours the next screen's bars; each switch sets what the app reads. */
    @Test
    fun settingsChangeTheThemeAndTheSwitches() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // The fragment's root is a ScrollView whose only child holds the rows. Index 0 is the
        // theme row and indices 1 to 3 are the switches.
        val rows = (fragment.requireView() as ScrollView).getChildAt(0) as ViewGroup
        rows.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, Theme.DARK.ordinal, 0L)
        idle()
        // The second child of the theme row shows the chosen theme's label.
        assertEquals(app.getString(R.string.DARK), ((rows.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text)
        // A new activity is built after the change, so it reads the stored theme when it starts.
        val next = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(app.getColor(R.color.systemBar), next.window.statusBarColor)

        (1..3).forEach { rows.getChildAt(it).performClick() }
        val prefs = AppGlobals.component.preferences()
        // After one click each, all three preferences read false.
        assertEquals(listOf(false, false, false), listOf(prefs.notificationSound, prefs.notificationVibrate, prefs.displayIcons))
    }
}
