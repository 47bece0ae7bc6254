/*
 * Bundles the context, remote views, preferences and widget id that widget rendering passes
 * around.
 */
package app.widget

import android.content.Context
import android.widget.RemoteViews
import app.widget.preferences.WidgetPreferences

data class WidgetContext(
    val context: Context,
    val remoteViews: RemoteViews,
    val prefs: WidgetPreferences,
    val widgetId: Int
)
