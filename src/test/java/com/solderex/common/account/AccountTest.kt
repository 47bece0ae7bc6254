/*
 * Drives sign-in, account deletion and sync through the real splash and main activities under
 * Robolectric, with Firebase auth and the realtime database reached through their usual
 * singletons. mainScreen builds the splash screen first and then the main screen. signInWithIcon
 * answers the Google sign-in intent that the account icon starts with an OK result. Database
 * writes and toasts land asynchronously, so the tests poll them with waitFor, which idles the main
 * looper between checks.
 */
package com.solderex.common.account

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.di2.AppGlobals
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.solderex.common.R
import com.solderex.common.model.Portfolio
import com.solderex.common.repository.realtime_database.model.User
import com.solderex.common.ui.common.dialog.account.AccountDialog
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.splash.BaseSplashActivity
import com.solderex.cryptocurrency.AppTestRunner
import com.solderex.cryptocurrency.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Sign-in from the account icon, the account menu, and the sync of the signed-in user's data. */
@RunWith(AppTestRunner::class)
class AccountTest {

    /**
     * A getter, so each use asks Firebase.database for the users node afresh.
     */
    private val remoteUsers get() = Firebase.database.getReference("users")

    @Before
    fun start() {
        // Reading this lazy property starts the server once per JVM and sets api.base.url, before
        // any activity sends its first request.
        StandIn.server
    }

    private fun waitFor(condition: () -> Boolean) {
        // The limit is wall-clock time; the looper's virtual time moves separately, in 200 ms
        // steps.
        val end = System.currentTimeMillis() + 15_000
        // The condition is checked before any idling, so one that already holds returns at once
        // without touching the looper.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Running 200 ms of delayed main-thread work per round lets posted callbacks and timed
            // tasks fire; the real 20 ms sleep gives background threads time to deliver results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** The Google sign-in screen the activity started, if any (the main screen also asks for permissions). */
    private fun signInRequest(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .firstOrNull { it.intent.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" }?.intent

    /** With no user signed in, the account icon runs Google sign-in; the stand-in is answered as the user would. */
    private fun signInWithIcon(activity: BaseMainActivity) {
        activity.findViewById<View>(R.id.accountIcon).performClick()
        // The result is matched to the GOOGLE_SIGN_IN request the click started; the !! fails the
        // test if the click started none.
        shadowOf(activity).receiveResult(signInRequest(activity)!!, Activity.RESULT_OK,
            GoogleSignIn.signInResultForTest("1001", "ann@example.com", "Ann"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's start: the splash (which starts the sync), then the main screen behind the package check. */
    private fun mainScreen(): BaseMainActivity {
        // Registering this package name lets the main screen's package check pass, so the icon
        // starts sign-in instead of showing the notice.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // Built before the main screen because the splash starts the sync.
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        return Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun accountIconSignsInWithGoogle() {
        val activity = mainScreen()
        signInWithIcon(activity)
        assertEquals("Ann", FirebaseAuth.getInstance().currentUser?.displayName)
        assertEquals("Welcome, Ann!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.providerIcon).visibility)
    }

    /** Without Play services the icon starts nothing and shows the notice; a cancelled sign-in signs no one in. */
    @Test
    fun signInRefusedWithoutPlayServicesOrWhenCancelled() {
        val app = RuntimeEnvironment.getApplication()
        // Built before mainScreen installs the package, so the package check fails here.
        val bare = Robolectric.buildActivity(BaseMainActivity::class.java).setup().get()
        bare.findViewById<View>(R.id.accountIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No sign-in intent was started; only the alert with alertDialogMessage appeared.
        assertNull(signInRequest(bare))
        assertEquals(app.getString(R.string.alertDialogMessage),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())

        val activity = mainScreen()
        activity.findViewById<View>(R.id.accountIcon).performClick()
        // A cancelled result with null data must leave currentUser null and show the
        // error_occurred toast.
        shadowOf(activity).receiveResult(signInRequest(activity)!!, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(app.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast())
    }

    /** Delete in the account menu, confirmed, removes the user's cloud copy and the user, and signs out. */
    @Test
    fun accountMenuDeletesTheAccountAndItsCloudData() {
        val activity = mainScreen()
        signInWithIcon(activity)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Waiting until the user's node exists confirms the upload after sign-in, so the later
        // check that it is gone means deletion removed it.
        waitFor { remoteUsers.child(uid).get().result.exists() }

        activity.findViewById<View>(R.id.accountIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the icon opened no AccountDialog, or more than one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AccountDialog>().single()
        dialog.dialog!!.findViewById<View>(R.id.menuButton).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's listener directly with the delete item, in place of a tap on the menu
        // row.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.accountDeleted) }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(remoteUsers.child(uid).get().result.exists())
    }

    /** Sync: the app's start uploads the signed-in user's data; a newer copy from another device comes back into Room. */
    @Test
    fun signedInUserSyncsToTheDatabaseAndBack() {
        val db = AppGlobals.component.database()
        // Inserted before the sign-in and the splash, so the upload made at start includes this
        // portfolio.
        db.portfolioDao.insert(Portfolio(id = 5, name = "Growth", sortOrder = 5))
        val uid = FirebaseAuth.signInForTest("2002", "bo@example.com", "Bo").uid
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        val remote = remoteUsers.child(uid)
        waitFor { remote.get().result.getValue(User::class.java)?.portfolios.orEmpty().any { it.name == "Growth" } }

        // Replaces the remote copy with timestamp 42 and only the Income portfolio.
        remote.setValue(User(timestamp = 42, portfolios = listOf(Portfolio(id = 7, name = "Income", sortOrder = 7))))
        // Room holding exactly ["Income"] shows that the remote copy replaced the local Growth
        // portfolio rather than merging with it.
        waitFor { db.portfolioDao.getAll().map { it.name } == listOf("Income") }
        assertEquals(42L, AppGlobals.component.preferences().realtimeDatabaseTimestamp)
    }
}
