/*
 * Tests price alerts end to end. AddAlertActivity saves an Alert to the alert dao, and
 * AlertsActivity lists, toggles, edits and deletes it. AlertManager's unique periodic WorkManager
 * job compares stored alerts with the server's prices and posts notifications. The @Before records
 * each work id the processor executes into ran and waits for the start-up job to cancel itself.
 * check() enqueues the job again and awaitCheck() blocks until that run is recorded, so tests move
 * a price with server.setPrice, call check, then read notifications() and the dao.
 */
package com.solderex.cryptocurrency.alerts

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.binding.SettingsItemBinding
import app.di2.AppGlobals
import com.solderex.common.R
import com.solderex.common.alert.AlertManager
import com.solderex.common.model.Alert
import com.solderex.common.model.Stock
import com.solderex.common.ui.add_alert.AddAlertActivity
import com.solderex.common.ui.alerts.AlertsActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import com.solderex.cryptocurrency.waitFor
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Price alerts: the add/edit screen, the alerts list, and the periodic check WorkManager runs against the stand-in server. */
@RunWith(AppTestRunner::class)
class PriceAlertsTest {

    /**
     * First use starts the server and sets api.base.url.
     */
    private val server = StandIn.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so it reads the current test's database.
     */
    private val dao get() = AppGlobals.appComponent.database().alertDao
    /**
     * Ids of work specs the processor has executed. It is synchronized because the listener may
     * run off the test thread while waitFor reads it.
     */
    private val ran = Collections.synchronizedSet(HashSet<String>())

    @Before
    fun connect() {
        // Robolectric's network lacks the VALIDATED capability WorkManager's CONNECTED constraint asks for on API 26+.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Copies the active network's capabilities so that only VALIDATED is added to them.
        val caps = NetworkCapabilities(cm.getNetworkCapabilities(cm.activeNetwork))
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The second argument is ignored: every executed spec is recorded, whatever its result.
        WorkManagerImpl.getInstance(app).processor.addExecutionListener { id, _ -> ran += id.workSpecId }
        // App.onCreate started the periodic check; with no alert stored, its first run stops it.
        waitFor("the start-up check to stop") { checks().let { it.isNotEmpty() && it.all { w -> w.state == WorkInfo.State.CANCELLED } } }
    }

    @After
    fun resetPrices() {
        // Back to the prices the tests start from, such as the 65000.00 the add screen prefills.
        server.setPrice("BTC", 65000.0)
        server.setPrice("ETH", 3500.0)
    }

    private fun checks() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AlertManager.WORK_NAME).get()

    /**
     * Any state not yet finished (enqueued, running or blocked) counts as scheduled.
     */
    private fun scheduled() = checks().any { !it.state.isFinished }

    /** Waits until WorkManager has run the scheduled periodic check once. */
    private fun awaitCheck() {
        // single() fails unless exactly one job is pending, and its id is taken before waiting, so
        // only that job's run ends the wait.
        val id = checks().single { !it.state.isFinished }.id.toString()
        waitFor("the price check") { id in ran }
    }

    /** The next period's check: scheduled anew through the app's AlertManager (as saving an alert does), run by WorkManager. */
    private fun check() {
        // Must come before awaitCheck, which needs exactly one pending job.
        AppGlobals.appComponent.alertManager().schedule()
        awaitCheck()
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { "${it.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }

    private fun store(vararg alerts: Alert) = alerts.forEach { dao.insert(it.apply { isActiveState = true }) }

    private fun alert(id: Long, symbol: String, value: Double, threshold: Alert.Threshold, frequency: Alert.Frequency = Alert.Frequency.ONCE) =
        Alert(id, symbol, value = value).apply {
            // The trigger follows the threshold: PRICE when PRICE lists that threshold, PERCENT
            // otherwise.
            trigger = if (threshold in Alert.Trigger.PRICE.thresholds) Alert.Trigger.PRICE else Alert.Trigger.PERCENT
            this.threshold = threshold
            this.frequency = frequency
        }

    private fun openAddAlert(intent: Intent): AddAlertActivity {
        val activity = Robolectric.buildActivity(AddAlertActivity::class.java, intent).setup().get()
        // The price field fills after the screen starts, so the test waits for it before touching
        // it.
        waitFor("the price field") { priceField(activity).text.isNotEmpty() }
        return activity
    }

    private fun priceField(activity: AddAlertActivity) = activity.findViewById<EditText>(R.id.priceEditText)

    /** Picks a row of the dialog on screen. */
    private fun pickInDialog(position: Int) {
        // Idles first so the dialog is up, then again so the click's effects land; the clicked
        // view is passed as null.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(activity: AlertsActivity): List<SettingsItemBinding> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { SettingsItemBinding.bind(list.getChildAt(it)) }
    }

    @Test
    fun alertSetOnTheCoinIsSavedListedAndChecked() {
        val add = openAddAlert(Intent(app, AddAlertActivity::class.java).putExtra(AddAlertActivity.EXTRA_STOCK, Stock(symbol = "BTC-USD")))
        // The field starts at the market price the stand-in serves.
        assertEquals("65000.00", priceField(add).text.toString())
        priceField(add).setText("70000")
        add.findViewById<EditText>(R.id.noteEditText).setText("Take profit")
        add.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(app.getString(R.string.alert_saved), ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)

        val saved = dao.getAll().single()
        // Only the price and note were typed, so the PRICE trigger, the OVER threshold and the
        // ONCE frequency come from the screen's defaults.
        assertEquals(listOf("BTC-USD", Alert.Trigger.PRICE, Alert.Threshold.OVER, 70000.0, Alert.Frequency.ONCE, true, "Take profit"),
            listOf(saved.symbol, saved.trigger, saved.threshold, saved.value, saved.frequency, saved.isActiveState, saved.note))
        // Saving scheduled the periodic check; its first run finds BTC below 70,000 and stays quiet.
        awaitCheck()
        assertEquals(listOf<String>(), notifications())

        val list = Robolectric.buildActivity(AlertsActivity::class.java).setup().get()
        waitFor("the alert row") { rows(list).isNotEmpty() }
        val row = rows(list).single()
        // The row shows the grouped value without decimals and a switch that is on.
        assertEquals(listOf("Bitcoin USD", "Over: 70,000", true),
            listOf(row.titleText.text.toString(), row.valueText.text.toString(), row.toggleSwitch.isChecked))
    }

    @Test
    fun priceMovingAboveTheAlertPostsOneNotification() {
        // OVER 70,000 against BTC at 65,000 is not crossed, so the first check is quiet.
        store(alert(1, "BTC-USD", 70000.0, Alert.Threshold.OVER))
        check()
        assertEquals(listOf<String>(), notifications())

        server.setPrice("BTC", 71000.0)
        check()
        // The text holds the alert's value, then the price that crossed it with two decimals.
        assertEquals(listOf("Bitcoin USD (BTC-USD) | Over: 70,000 · 71,000.00"), notifications())
        assertEquals(listOf("Price alerts"), app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.name })
        // A "once" alert is then switched off; the next check finds no active alert and stops itself.
        assertFalse(dao.getById(1).isActiveState)
        // With the once alert off, this run finds nothing active: no new notification and no
        // pending job.
        check()
        assertEquals(1, notifications().size)
        assertFalse(scheduled())
    }

    @Test
    fun everyTimeAlertNotifiesAgainOnlyAfterThePriceWentBack() {
        store(alert(1, "BTC-USD", 70000.0, Alert.Threshold.OVER, Alert.Frequency.PERSISTENT))
        server.setPrice("BTC", 71000.0)
        check()
        server.setPrice("BTC", 72000.0)
        // 72,000 is still over 70,000, so no second notification is posted.
        check()
        // Still above: no new notification (the first one stands).
        assertEquals(listOf("Bitcoin USD (BTC-USD) | Over: 70,000 · 71,000.00"), notifications())
        assertTrue(dao.getById(1).isActiveState)

        server.setPrice("BTC", 69000.0)
        check()
        // Going back below 70,000 clears the crossed flag, which re-arms the alert.
        assertFalse(dao.getById(1).isThresholdCrossedState)
        server.setPrice("BTC", 73000.0)
        check()
        // Crossing again notifies at 73,000; the list still holds one notification, so the new one
        // took the earlier one's place.
        assertEquals(listOf("Bitcoin USD (BTC-USD) | Over: 70,000 · 73,000.00"), notifications())
    }

    @Test
    fun thresholdsCompareThePriceOrTheDayChange() {
        // The stand-in's day change: BTC +1.5 %, ETH -0.8 %.
        store(
            alert(1, "BTC-USD", 65000.0, Alert.Threshold.OVER), // at the value counts
            alert(2, "BTC-USD", 64999.0, Alert.Threshold.UNDER),
            alert(3, "BTC-USD", 65000.0, Alert.Threshold.UNDER),
            alert(4, "BTC-USD", 1.0, Alert.Threshold.GAIN),
            alert(5, "BTC-USD", 1.0, Alert.Threshold.LOSE),
            alert(6, "ETH-USD", 0.5, Alert.Threshold.LOSE),
            alert(7, "ETH-USD", 0.5, Alert.Threshold.GAIN),
            alert(8, "ETH-USD", 0.5, Alert.Threshold.GAIN_LOSE),
            alert(9, "BTC-USD", 2.0, Alert.Threshold.GAIN_LOSE),
        )
        // Trace with BTC at 65,000 (+1.5 %) and ETH at -0.8 %. Alert 1 crosses because 65,000
        // equals its value, and 2 doesn't because 65,000 is not under 64,999. Alert 3 crosses at
        // equality, 4 crosses since 1.5 ≥ 1, and 5 doesn't because BTC rose. Alert 6 crosses with
        // a 0.8 ≥ 0.5 drop, 7 doesn't because ETH fell, 8 crosses on either direction, and 9
        // doesn't since 1.5 < 2.
        check()
        assertEquals(listOf(1L, 3L, 4L, 6L, 8L), dao.getAll().filter { it.isThresholdCrossedState }.map { it.id }.sorted())
        // One notification per crossed alert.
        assertEquals(5, notifications().size)
    }

    @Test
    fun emptyOrInvalidValueIsRefused() {
        val add = openAddAlert(Intent(app, AddAlertActivity::class.java).putExtra(AddAlertActivity.EXTRA_STOCK, Stock(symbol = "BTC-USD")))
        // Empty, non-numeric and zero inputs are each refused with the same toast; the message
        // argument names the failing input.
        for (value in listOf("", "abc", "0")) {
            priceField(add).setText(value)
            add.findViewById<View>(R.id.saveButton).performClick()
            assertEquals(value, app.getString(R.string.alert_incorrect), ShadowToast.getTextOfLatestToast())
        }
        assertFalse(add.isFinishing)
        assertEquals(listOf<Alert>(), dao.getAll())
    }

    @Test
    fun alertIsSwitchedOffEditedAndDeletedFromTheList() {
        store(alert(1, "BTC-USD", 70000.0, Alert.Threshold.OVER))
        check()
        val list = Robolectric.buildActivity(AlertsActivity::class.java).setup().get()
        waitFor("the alert row") { rows(list).isNotEmpty() }

        // Off: stored off and the periodic check stops; on again: re-armed and scheduled.
        rows(list).single().toggleSwitch.performClick()
        // Switching the alert off stops the pending job and stores the alert as inactive.
        waitFor("the check to stop") { !scheduled() }
        assertFalse(dao.getById(1).isActiveState)
        rows(list).single().toggleSwitch.performClick()
        assertTrue(dao.getById(1).isActiveState)
        // Switching it back on enqueues a new job; awaitCheck waits for that job's run.
        awaitCheck()

        // Edit: the row opens the alert; the threshold dialog and the frequency make it "under 60,000, every time".
        rows(list).single().root.performClick()
        // The row click started AddAlertActivity; the edit screen is built from that recorded
        // intent.
        val edit = openAddAlert(shadowOf(list).nextStartedActivity)
        // The stored 70,000 is shown with two decimals.
        assertEquals("70000.00", priceField(edit).text.toString())
        edit.findViewById<View>(R.id.thresholdPriceTextView).performClick()
        // Item 1 of the threshold dialog is Under.
        pickInDialog(1)
        assertEquals("Under", edit.findViewById<TextView>(R.id.thresholdPriceTextView).text.toString())
        priceField(edit).setText("60000")
        // The second radio button sets the every-time frequency, PERSISTENT.
        edit.findViewById<RadioGroup>(R.id.frequencyRadioGroup).getChildAt(1).performClick()
        edit.findViewById<View>(R.id.saveButton).performClick()
        // Still id 1 and a single row, so saving an edit updates the alert rather than inserting a
        // new one.
        assertEquals(listOf(Triple(1L, Alert.Threshold.UNDER, Alert.Frequency.PERSISTENT)), dao.getAll().map { Triple(it.id, it.threshold, it.frequency) })
        assertEquals(60000.0, dao.getById(1).value, 0.0)
        awaitCheck()

        // Delete: a long press offers "Delete"; the list empties and the check stops.
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performLongClick()
        // Item 0 of the long-press dialog is Delete.
        pickInDialog(0)
        waitFor("the empty list") { rows(list).isEmpty() }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(listOf<Alert>(), dao.getAll())
        waitFor("the check to stop") { !scheduled() }
    }
}
