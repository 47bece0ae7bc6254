/*
 * Routes navigation for the main activity and passes every other case to AppNavigator. MARKETS and
 * NEWS tab switches and MAIN and SEARCH screen requests are handled here. MAIN is started with
 * FLAG_ACTIVITY_CLEAR_TOP, and SEARCH always gets a search mode in its bundle.
 */
package navigation

import android.content.Intent
import android.os.Bundle
import app.base.BaseViewBindingActivity
import com.solderex.common.ui.search.SearchViewModel
import fragment.BaseBindingFragment
import app.navigation.AppNavigator
import screens.Destination
import screens.NavFlags
import screens.NavType
import screens.Screen
import screens.TabType
import screens.MainScreen
import screens.NavTab

class MainNavigator(activity: BaseViewBindingActivity<*>) : AppNavigator(activity) {

    override fun switchTab(type: NavType, bundle: Bundle?) {
        when (type) {
            TabType.MARKETS -> showFragment(NavTab.MARKETS, bundle, true, true)
            TabType.NEWS -> showFragment(NavTab.NEWS, bundle, true, true)
            else -> super.switchTab(type, bundle)
        }
    }

    override fun routeToScreen(
        type: Screen,
        bundle: Bundle?,
        flags: Int?,
        previous: BaseBindingFragment<*>?
    ) {
        when (type) {
            Destination.MAIN -> startScreen(
                MainScreen.MAIN,
                bundle,
                NavFlags.NONE,
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                flags,
                previous
            )
            Destination.SEARCH -> {
                (bundle ?: Bundle()).apply {
                    // The mode is stored as an ordinal, so reordering SearchMode changes which
                    // mode the search screen reads.
                    putInt("EXTRA_MODE", SearchViewModel.SearchMode.CRYPTOS.ordinal)
                }.let { bundle ->
                    startScreen(type, bundle, NavFlags.NONE, 0, flags, previous)
                }
            }
            else -> super.routeToScreen(type, bundle, flags, previous)
        }
    }
}
