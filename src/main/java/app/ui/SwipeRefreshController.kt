/*
 * Sets up a SwipeRefreshLayout once, at construction: the listener, the default size, a
 * theme-dependent spinner background and three scheme colours. The theme preference is read from
 * AppGlobals once, so a later theme change does not reach an existing controller. startRefreshing
 * and stopRefreshing toggle the indicator, and showRefreshing and hideRefreshing are plain aliases
 * for them.
 */
package app.ui

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di2.AppGlobals
import app.preferences.AppPreferences
import com.solderex.common.R.color as ColorRes
import com.solderex.common.model.preferences.Theme

class SwipeRefreshController(
    view: SwipeRefreshLayout,
    listener: SwipeRefreshLayout.OnRefreshListener
) {

    private val refreshLayout: SwipeRefreshLayout = view
    private val settings: AppPreferences = AppGlobals.component.preferences()

    init {
        refreshLayout.setOnRefreshListener(listener)
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        // The dark theme uses a colour resource, and every other theme value gets white.
        val backgroundColor = if (settings.theme == Theme.DARK)
            ContextCompat.getColor(refreshLayout.context, ColorRes.swipeRefreshBackgroundDark)
        else
            Color.WHITE

        refreshLayout.setProgressBackgroundColorSchemeColor(backgroundColor)
        refreshLayout.setColorSchemeResources(
            ColorRes.swipeRefreshColorFirst,
            ColorRes.swipeRefreshColorSecond,
            ColorRes.swipeRefreshColorThird
        )
    }

    fun startRefreshing() {
        refreshLayout.setRefreshing(true)
    }

    fun showRefreshing() = startRefreshing()

    fun hideRefreshing() = stopRefreshing()

    fun stopRefreshing() {
        refreshLayout.setRefreshing(false)
        // After the refreshing flag is cleared, the drawing cache is dropped and any running
        // animation on the layout is cleared.
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }
}
