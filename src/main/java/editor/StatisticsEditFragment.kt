package editor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.di2.AppGlobals
import com.solderex.common.R.string as StringRes
import com.solderex.common.model.preferences.Theme
import events.DataChangedEvent

/**
 * The statistics page's edit dialog. The one setting that page reads is the theme: its view model
 * styles the fetched page with the dark or the light stylesheet from it. The dialog picks that
 * theme, stores it under the "theme" key the app reads it from, and posts DataChangedEvent so the
 * open page reloads in the new style. Screens already shown keep their colors until recreated.
 */
class StatisticsEditFragment : DialogFragment() {

    /** The context must be the hosting activity. */
    fun show(context: Context) =
        show((context as FragmentActivity).supportFragmentManager, javaClass.simpleName)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val themes = Theme.values()
        // An unknown stored value counts as SYSTEM, as the app reads it.
        val stored = themes.firstOrNull { it.name == preferences.getString(KEY_THEME, Theme.SYSTEM.name) } ?: Theme.SYSTEM
        val labels = themes.map {
            when (it) {
                Theme.SYSTEM -> getString(StringRes.SYSTEM)
                Theme.LIGHT -> getString(StringRes.LIGHT)
                Theme.DARK -> getString(StringRes.DARK)
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(StringRes.settings_theme)
            .setSingleChoiceItems(labels.toTypedArray(), stored.ordinal) { dialog, which ->
                dialog.dismiss()
                if (themes[which] != stored) {
                    preferences.edit().putString(KEY_THEME, themes[which].name).apply()
                    AppGlobals.component.eventBus().post(DataChangedEvent())
                }
            }
            .setNegativeButton(StringRes.cancel, null)
            .create()
    }

    private companion object {
        const val KEY_THEME = "theme"
    }
}
