/*
 * Covers the app's start under AppTestRunner: the graph the application builds, the launcher's
 * splash hand-off, and the main screen's toolbar, bottom navigation and saved tab. It also covers
 * tab switching, network loss and return, and the rate dialog. Tests build activities through
 * Robolectric and call idle() so that queued main-looper work lands before the assertions.
 * online() gives the active network the internet capability; the network and rate tests call it
 * before starting a screen.
 */
package com.solderex.cryptocurrency

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di2.AppComponent
import app.di2.AppGlobals
import com.solderex.common.R
import com.solderex.common.ui.alerts.AlertsActivity
import com.solderex.common.ui.main.BaseMainActivity
import com.solderex.common.ui.main.fragment.converter.ConverterFragment
import com.solderex.common.ui.main.fragment.portfolios.PortfoliosFragment
import com.solderex.common.ui.splash.BaseSplashActivity
import com.solderex.cryptocurrency.ui.main.MainActivity
import com.solderex.cryptocurrency.ui.main.fragment.markets.MarketsFragment
import com.solderex.cryptocurrency.ui.main.fragment.news_categories.NewsCategoriesFragment
import events.DataChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import screens.TabType
import java.lang.reflect.Modifier
import java.time.Duration

/** The app's start, from the launcher to the main screen and its tabs. */
@RunWith(AppTestRunner::class)
class StartTest {

    /**
     * A getter, so it reads the application Robolectric created for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // First access starts StandIn's server and sets api.base.url.
        StandIn.server
    }

    /**
     * setup() runs create, start and resume; idle() then lets the screen's loading finish.
     */
    private fun startMain(intent: Intent = Intent(context, BaseMainActivity::class.java)): BaseMainActivity =
        Robolectric.buildActivity(BaseMainActivity::class.java, intent).setup().get().also { idle() }

    /**
     * idle() runs only tasks already due on the main looper. Twenty rounds with 20 ms sleeps give
     * background threads at least 400 ms to post theirs.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    @Test
    fun applicationBuildsItsGraph() {
        // AppGlobals.context must be the very application Robolectric created.
        assertSame(context, AppGlobals.context)
        val component = AppGlobals.component
        // Every object the graph provides to code that is not injected can be built.
        AppComponent::class.java.methods
            .filter { Modifier.isAbstract(it.modifiers) && it.parameterCount == 0 }
            .forEach { assertNotNull(it.name, it.invoke(component)) }
        // Each pair of accessors must return one shared instance: preferences and prefs, database
        // and getDaoProvider.
        assertSame(component.preferences(), component.prefs())
        assertSame(component.database(), component.getDaoProvider())
    }

    @Test
    fun launcherShowsSplashThenOpensMainScreen() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails unless exactly one launcher activity is declared for this package.
        val name = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
        assertEquals(BaseSplashActivity::class.java.name, name)

        val splash = Robolectric.buildActivity(BaseSplashActivity::class.java, launcher.setClassName(context, name)).setup().get()
        // The splash starts the main activity straight from setup, with FLAG_ACTIVITY_CLEAR_TOP,
        // and finishes itself.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun packageCheckRefusesThisPackage() {
        val refused = assertThrows(RuntimeException::class.java) {
            // Building MainActivity itself throws during setup, and the message is matched
            // exactly.
            Robolectric.buildActivity(MainActivity::class.java).setup()
        }
        assertEquals("Ho-Ho-Ho!!!", refused.message)
    }

    @Test
    fun mainScreenShowsToolbarBottomNavigationAndRestoresSavedTab() {
        // Saved before the activity starts, so the main screen restores the PORTFOLIO tab from
        // preferences.
        AppGlobals.component.preferences().mainActivityFragment = TabType.PORTFOLIO.name
        val activity = startMain()

        assertSame(activity.binding.toolbar, activity.findViewById(R.id.toolbar))
        assertNotNull(activity.supportActionBar)
        val menu = activity.binding.bottomNavigation.menu
        // Five bottom items, in this order, compared by title.
        assertEquals(listOf("Markets", "Portfolio", "News", "Converter", "More"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(TabType.PORTFOLIO, activity.navigation.currentTab)
        // Each tab's fragment is tagged with its TabType name.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PORTFOLIO") is PortfoliosFragment)
        assertEquals("Portfolios", activity.binding.titleText.text.toString())
    }

    @Test
    fun openPortfolioExtraForcesAndSavesPortfolioTab() {
        val prefs = AppGlobals.component.preferences()
        prefs.mainActivityFragment = TabType.NEWS.name
        // The extra wins over the saved NEWS tab and overwrites the saved choice with PORTFOLIO.
        val activity = startMain(Intent(context, BaseMainActivity::class.java).putExtra("EXTRA_OPEN_PORTFOLIO_ID", 1L))

        assertEquals(TabType.PORTFOLIO, activity.navigation.currentTab)
        assertEquals(TabType.PORTFOLIO.name, prefs.mainActivityFragment)
    }

    @Test
    fun eachMainTabOpensWhenChosen() {
        val activity = startMain()
        // Four tabs, each paired with the fragment class it must show; More is not visited.
        mapOf(
            TabType.MARKETS to MarketsFragment::class.java,
            TabType.NEWS to NewsCategoriesFragment::class.java,
            TabType.CONVERTER to ConverterFragment::class.java,
            TabType.PORTFOLIO to PortfoliosFragment::class.java,
        ).forEach { (tab, fragmentClass) ->
            activity.navigation.selectTab(tab)
            idle()
            // Only visible fragments tagged with a TabType name count, so exactly the chosen tab's
            // fragment must remain. Passing tab.name as the message names the failing tab.
            val shown = activity.supportFragmentManager.fragments.filter { it.isVisible && it.tag in TabType.values().map(TabType::name) }
            assertEquals(tab.name, listOf(fragmentClass), shown.map { it.javaClass })
            assertEquals(tab.name, activity.navigation.currentTab.name)
        }
    }

    @Test
    fun networkBackAfterLossAsksScreensToRefresh() {
        val events = mutableListOf<Any>()
        // An anonymous subscriber collects every DataChangedEvent posted on the app's bus.
        val subscriber = object {
            @Subscribe
            fun on(event: DataChangedEvent) { events += event }
        }
        AppGlobals.component.eventBus().register(subscriber)
        // Online before the screen starts, so the app sees a connected network.
        val network = online()
        startMain()
        // The callbacks the app registered while starting.
        val callbacks = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks

        // A first available, and the loss after it, post nothing. Only the return after a loss
        // posts exactly one event.
        callbacks.forEach { it.onAvailable(network) }
        callbacks.forEach { it.onLost(network) }
        idle()
        assertEquals(0, events.size)
        callbacks.forEach { it.onAvailable(network) }
        idle()
        assertEquals(1, events.size)
        // Unregistered so the subscriber stops collecting once the test ends.
        AppGlobals.component.eventBus().unregister(subscriber)
    }

    @Test
    fun aLostNetworkShowsTheOfflineMessageUntilItIsBack() {
        val network = online()
        // A lambda, so the callbacks are read again for each screen.
        val callbacks = { shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks }
        // The main screen, then the alerts screen opened over it (the main screen stops, as on a device).
        for (controller in listOf(Robolectric.buildActivity(BaseMainActivity::class.java), Robolectric.buildActivity(AlertsActivity::class.java))) {
            val screen = controller.setup().get()
            // True when any view carrying the offline message's text is actually shown.
            fun offlineShown() = ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, context.getString(R.string.offline_message), View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
            assertFalse(offlineShown())
            callbacks().forEach { it.onLost(network) }
            // idleFor advances the looper clock by a second, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(offlineShown())
            callbacks().forEach { it.onAvailable(network) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(offlineShown())
            // The screen is paused and stopped before the next one is built.
            controller.pause().stop()
        }
    }

    @Test
    fun rateUsAsksAnOnlineUserOnceInTwoDays() {
        online()
        startMain()
        // Right after the first start, the latest dialog is the rate dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.rate_us_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.dismiss()

        startMain()
        // After a second start, the latest dialog is still the dismissed one, so no new dialog was
        // made.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    /** The device online, as Robolectric's default network lacks the internet capability the app checks. */
    private fun online(): Network {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // The same network is handed to the callbacks in the tests.
        return manager.activeNetwork!!
    }
}
