/*
 * Declares the navigation operations a screen can ask for: activity screens, tabs, back handling,
 * store pages, sharing and launching other apps. The navigate and openAppInStore defaults only
 * forward to abstract methods, so implementations change behavior through open, openForResult,
 * selectTab and openStore.
 */
package app.navigation

import android.os.Bundle
import app.base.BaseViewBindingActivity
import fragment.BaseBindingFragment
import screens.NavType
import screens.Screen

interface Navigator {
    val currentTab: NavType

    fun open(type: Screen, bundle: Bundle?)
    fun openScreen(type: Screen)
    fun openForResult(type: Screen, code: Int?, fragmentWith: BaseBindingFragment<*>?)
    fun selectTab(type: NavType)
    fun close()
    fun shareApp()

    fun goBack()
    fun switchTab(type: NavType, bundle: Bundle?)

    fun openGooglePlay(packageName: String)
    fun openStore(packageName: String)

    fun navigate(destination: Screen, bundle: Bundle? = null) = open(destination, bundle)
    fun navigate(destination: Screen, requestCode: Int?, fragment: BaseBindingFragment<*>?) =
        openForResult(destination, requestCode, fragment)
    fun navigate(tab: NavType) = selectTab(tab)
    fun openAppInStore(packageName: String) = openStore(packageName)

    /**
     * Returns whether any of the given packages was launched.
     */
    fun openInstalledApp(fromActivity: BaseViewBindingActivity<*>, vararg packageNames: String): Boolean
}
