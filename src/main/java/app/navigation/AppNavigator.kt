/*
 * Turns navigation requests from one activity into Android actions: starting activities for
 * screens, swapping tab fragments in a container, closing, opening store pages, sharing the app
 * and launching other installed apps. open, openScreen and openForResult all go through
 * routeToScreen, which picks intent flags per destination and hands off to startScreen.
 * startScreen writes the animation kind into the extras under "EXTRA_ANIM_TYPE", and close reads
 * it back from the activity's own intent to play the matching exit transition. selectTab and
 * switchTab lead to showFragment, which uses the tab's name as both fragment tag and back-stack
 * name; isCurrentTab and goBack rely on that.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentManager
import app.di2.AppGlobals
import app.base.BaseViewBindingActivity
import com.solderex.common.ui.widget.config.stock_pair.StockPairWidgetConfigActivity
import com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigActivity
import fragment.BaseBindingFragment
import app.logging.Logger2 as Logger
import com.solderex.common.R.anim as AnimRes
import app.res.ResourceIds
import com.solderex.common.R.string as StringRes
import screens.Destination
import screens.NavFlags
import screens.NavType
import screens.Screen
import screens.TabType
import app.calendar2.InstallerChecker

open class AppNavigator(private val activity: BaseViewBindingActivity<*>) :
    Navigator {

    /**
     * Starts as TabType.NONE and is changed only by showFragment.
     */
    final override var currentTab: NavType = TabType.NONE
        private set

    /**
     * Only MAIN gets FLAG_ACTIVITY_CLEAR_TOP; every other listed destination starts with no extra
     * flags and the NONE animation. Any screen not listed throws NoClassDefFoundError, so a new
     * destination needs a branch here or in an override.
     */
    protected open fun routeToScreen(
        type: Screen,
        bundle: Bundle?,
        code: Int?,
        fragmentWith: BaseBindingFragment<*>?
    ) {
        when (type) {
            Destination.MAIN -> startScreen(
                type,
                bundle,
                NavFlags.NONE,
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                code,
                fragmentWith
            )
            Destination.DETAILS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.DETAILS_TYPE -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SEARCH -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.MANAGE_PORTFOLIOS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.EDIT_PORTFOLIO -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.CALENDAR_DETAILS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.CALENDAR_SETTINGS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.WEB_BROWSER -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.LARGE_CHART -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.ADD_ALERT -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.ADD_NOTE -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.NOTES -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.ADD_SHARE -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SHARES -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SHARES_CHART -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.DIVIDENDS_SUMMARY -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.ALERTS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SCREENER -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SCREENERS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.CRYPTOS_SCREENER -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.SETTINGS -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            Destination.NEWS_READER -> startScreen(type, bundle, NavFlags.NONE, 0, code, fragmentWith)
            else -> throw NoClassDefFoundError("Cannot find $type")
        }
    }

    protected fun startScreen(
        type: Screen,
        bundle: Bundle?,
        screenAnim: NavFlags,
        flags: Int,
        requestCode: Int?,
        fragmentWith: BaseBindingFragment<*>?
    ) {
        // Returns without doing anything when the screen has no labeledItem class to launch.
        val screen = type.labeledItem ?: return

        val intent = Intent(activity, screen.java)

        if (flags != 0) {
            intent.addFlags(flags)
        }

        // A fresh Bundle is made when none is given so the animation key can always be written; a
        // caller's bundle is written into directly, so the caller sees the added key.
        val newBundle = bundle ?: Bundle()

        // An animation passed in the bundle wins over the default one
        val animMode = if (newBundle.containsKey("EXTRA_ANIM_TYPE")) {
            // The stored int is used as an index into NavFlags.values(); a value outside that
            // range throws ArrayIndexOutOfBoundsException, and a valid one overrides screenAnim.
            NavFlags.values()[newBundle.getInt("EXTRA_ANIM_TYPE")]
        } else {
            // Storing the ordinal lets close() in the launched activity find out which transition
            // it was opened with.
            newBundle.putInt("EXTRA_ANIM_TYPE", screenAnim.ordinal)
            screenAnim
        }

        intent.putExtras(newBundle)

        // With a request code and a fragment, the fragment starts the activity so the result is
        // delivered to it; without a fragment the activity receives the result.
        if (requestCode == null) {
            activity.startActivity(intent)
        } else {
            if (fragmentWith != null) {
                fragmentWith.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        // Both animation resources must be non-zero; if either is 0 the default transition is
        // kept.
        if (animMode.openEnterAnim != 0 && animMode.openExitAnim != 0) {
            activity.overridePendingTransition(animMode.openEnterAnim, animMode.openExitAnim)
        }

        trackScreen(type)
    }

    /**
     * Result requests never carry a bundle; only open passes extras.
     */
    override fun openForResult(
        type: Screen,
        code: Int?,
        fragmentWith: BaseBindingFragment<*>?
    ) = routeToScreen(type, null, code, fragmentWith)

    override fun open(type: Screen, bundle: Bundle?) = routeToScreen(type, bundle, null, null)

    /**
     * finish() is called first, then the transition is overridden for this activity's exit.
     */
    override fun close() {
        activity.finish()
        activity.forceGc()
        activity.hideKeyboard()

        // Play the closing animation of the type the screen was opened with
        val intent = activity.intent
        val extra = "EXTRA_ANIM_TYPE"
        // Defaults to ordinal 0 when the intent lacks the extra, e.g. an activity not started
        // through startScreen gets the first NavFlags constant.
        val animMode = NavFlags.values()[intent.getIntExtra(extra, 0)]

        if (animMode.closeEnterAnim != 0 && animMode.closeExitAnim != 0) {
            activity.overridePendingTransition(animMode.closeEnterAnim, animMode.closeExitAnim)
        }
    }

    override fun openScreen(type: Screen) = routeToScreen(type, null, null, null)

    /**
     * A package "a.b.debug" opens the listing for "a.b"; if no app handles the market URI, the web
     * page is opened instead.
     */
    override fun openGooglePlay(packageName: String) {
        val name = packageName.removeSuffix(".debug")

        try {
            val uri = Uri.parse("market://details?id=$name")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            // NO_HISTORY keeps the store activity off the history once left; MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as a separate document task.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )

            activity.startActivity(intent)

            // Logged only after startActivity returns, so the event records which of the two paths
            // ran.
            AppGlobals.appComponent.tracker.logEvent("GooglePlay-App($name)")
        } catch (e: ActivityNotFoundException) {
            // No store app installed: fall back to the web page
            val uri = Uri.parse("http://play.google.com/store/apps/details?id=$name")
            // The web fallback intent gets none of the flags used for the app URI.
            val intent = Intent(Intent.ACTION_VIEW, uri)

            activity.startActivity(intent)

            AppGlobals.appComponent.tracker.logEvent("GooglePlay-Web($name)")
        }
    }

    /**
     * Same structure as openGooglePlay with the Amazon app URI and web fallback; it is not in
     * Navigator and is reached through openStore or a direct call.
     */
    open fun openAmazonStore(packageName: String) {
        val name = packageName.removeSuffix(".debug")

        try {
            val uri = Uri.parse("amzn://apps/android?p=$name")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )

            activity.startActivity(intent)

            AppGlobals.appComponent.tracker.logEvent("AmazonAppStore-App($name)")
        } catch (e: ActivityNotFoundException) {
            // No store app installed: fall back to the web page
            val uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$name")
            val intent = Intent(Intent.ACTION_VIEW, uri)

            activity.startActivity(intent)

            AppGlobals.appComponent.tracker.logEvent("AmazonAppStore-Web($name)")
        }
    }

    /**
     * Only an install that InstallerChecker reports as from Amazon opens the Amazon store; all
     * others go to Google Play.
     */
    override fun openStore(packageName: String) {
        if (InstallerChecker.isAmazonInstall(activity)) {
            openAmazonStore(packageName)
        } else {
            openGooglePlay(packageName)
        }
    }

    /**
     * Passes no bundle, so showFragment leaves the fragment's arguments as they are.
     */
    override fun selectTab(type: NavType) {
        switchTab(type, null)
    }

    /**
     * All listed tabs are animated; CRYPTOS and CRYPTO_MOVERS are not added to the back stack, so
     * each switch creates a new fragment for them. Any other type, NONE included, throws.
     */
    override fun switchTab(type: NavType, bundle: Bundle?) {
        when {
            type === TabType.MARKETS -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.PORTFOLIO -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.CONVERTER -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.NEWS -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.CALENDAR -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.WIDGET_STOCKS_CONFIG_SETTINGS -> {
                showFragment(type, bundle, true, true)
            }
            type === TabType.CRYPTOS -> {
                showFragment(type, bundle, true, false)
            }
            type === TabType.CRYPTO_MOVERS -> {
                showFragment(type, bundle, true, false)
            }
            else -> throw NoClassDefFoundError("Cannot find $type")
        }
    }

    override fun goBack() {
        val fragmentManager = activity.supportFragmentManager

        // Pops the top entry by its name; when the back stack is empty the whole activity is
        // closed instead.
        if (fragmentManager.backStackEntryCount > 0) {
            val newEntry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)

            fragmentManager.popBackStack(newEntry.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            close()
        }
    }

    /**
     * The suffixes are removed in order, ".debug" first and then "pro" with no dot, so
     * "a.bpro.debug" becomes "a.b". The link always points to Google Play, whatever store the app
     * came from.
     */
    override fun shareApp() {
        // Strip the debug and pro suffixes from the package name
        val appPackageName = activity.packageName.removeSuffix(".debug")
            .removeSuffix("pro")

        val shareAppTitle = activity.getString(StringRes.shareAppTitle)

        val shareBody = "$shareAppTitle \n\nhttps://play.google.com/store/apps/details?id=$appPackageName"

        // Any exception while starting the chooser is only logged.
        try {
            ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle(shareAppTitle)
                .setText(shareBody)
                .startChooser()
        } catch (e: java.lang.Exception) {
            Logger.d(e)
        }
    }

    /**
     * Tries the packages in the given order and launches the first that has a launch intent,
     * returning true; debuggable builds append ".debug" to each name. Returns false for an empty
     * list or when none resolve.
     */
    override fun openInstalledApp(fromActivity: BaseViewBindingActivity<*>, vararg packageNames: String): Boolean {
        val packageManager = fromActivity.packageManager

        var appOpened = false

        for (packageName in packageNames) {
            val launchIntent = packageManager.getLaunchIntentForPackage(
                if (AppGlobals.isDebuggable) packageName + ".debug" else packageName
            )

            if (launchIntent != null) {
                fromActivity.startActivity(launchIntent)
                appOpened = true
                break
            }
        }

        return appOpened
    }

    /**
     * Name of the top back-stack entry, which showFragment sets to the tab's name; null when the
     * stack is empty.
     */
    private val topBackStackName: String?
        get() {
            val manager = activity.supportFragmentManager

            return if (manager.backStackEntryCount > 0) {
                manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name
            } else {
                null
            }
        }

    /**
     * False when the back stack is empty, so the first tab shown is never skipped.
     */
    private fun isCurrentTab(type: NavType) = topBackStackName?.let {
        type.name == it
    } ?: false


    /**
     * Returns early when the tab is already on top of the back stack, which also skips tracking.
     */
    protected fun showFragment(type: NavType, bundle: Bundle?, animated: Boolean, addBackStack: Boolean) {
        if (isCurrentTab(type)) {
            return
        }

        // Set before the transaction, so it changes even when the commit below fails.
        currentTab = type
        activity.hideKeyboard()
        val fragmentManager = activity.supportFragmentManager

        val ft = fragmentManager.beginTransaction()

        // Tabs kept in the back stack reuse their existing fragment
        var fragment = if (addBackStack) {
            fragmentManager.findFragmentByTag(type.name)
        } else null

        // A tab kept off the back stack, or one not yet created, gets a new instance from
        // createFragment.
        if (fragment == null) {
            fragment = type.createFragment()
        }

        // A null or empty bundle leaves a reused fragment's arguments in place; a non-empty one
        // replaces them as a whole rather than merging.
        if (bundle != null && !bundle.isEmpty) {
            fragment.arguments = bundle
        }

        if (animated) {
            ft.setCustomAnimations(AnimRes.enterAnim, AnimRes.exitAnim)
        }

        // The tag equals the back-stack name so findFragmentByTag and isCurrentTab can find this
        // tab later.
        ft.replace(ResourceIds.container, fragment, type.name)

        if (addBackStack) {
            ft.addToBackStack(type.name)
        }

        // commit() throws IllegalStateException once the activity has saved its state; that is
        // logged and the method goes on to tracking.
        try {
            ft.commit()
        } catch (e: Exception) {
            Logger.e(e, "Activity destroyed!")
        }

        if (fragment is BaseBindingFragment<*>) {
            AppGlobals.appComponent.tracker.showFragment(activity, fragment)
        }

        // commit() is asynchronous, so the isCurrentTab check inside trackTab normally still sees
        // the previous top entry.
        trackTab(type)
    }

    private fun trackScreen(type: Screen) {
        // Splash screens are not tracked
        if (activity::class.simpleName?.startsWith("splash", true) == true) return

        // The name is "<activity class>-<target class>"; when the screen has no labeledItem the
        // second part reads "null".
        val screenName = "${activity.activityClass.simpleName}-${type.labeledItem?.java?.simpleName}"

        AppGlobals.appComponent.analytics.setScreenName(activity, screenName)
    }

    private fun trackTab(type: NavType) {
        // The two widget configuration activities are excluded from tab tracking.
        if (activity is StockPairWidgetConfigActivity || activity is StocksWidgetConfigActivity) return
        if (isCurrentTab(type)) return

        // The parenthesised part reads "null" when the tab has no labeledItem.
        val screenName = buildString {
            append(activity.activityClass.simpleName)
            append("-")
            append(activity.activityClass.simpleName)
            append("(")
            append(type.labeledItem?.java?.simpleName)
            append(")")
        }

        AppGlobals.appComponent.analytics.setScreenName(activity, screenName)
    }
}
