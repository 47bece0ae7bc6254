package app.calendar2

import android.app.ActivityManager
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.di2.AppGlobals
import com.solderex.common.R
import com.solderex.common.model.preferences.Theme

/**
 * Applies the user's Theme preference to an activity before its views are made.
 */
object ActivityThemer {

    /**
     * Switches the activity to night mode for the DARK theme and to day mode otherwise. The
     * preference has already resolved SYSTEM against the device's night mode.
     */
    fun applyTheme(activity: AppCompatActivity) {
        val theme = AppGlobals.appComponent.preferences().theme
        activity.delegate.localNightMode = if (theme == Theme.DARK) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
    }

    /** Colours the activity's entry in the recent-apps list with the theme's primary colour. */
    @Suppress("DEPRECATION")
    fun applyTaskDescription(activity: AppCompatActivity) {
        // The recents entry only takes an opaque colour.
        val color = ThemeUtils.resolveColor(activity, R.attr.colorPrimary) or Color.BLACK
        activity.setTaskDescription(ActivityManager.TaskDescription(null, null, color))
    }
}
