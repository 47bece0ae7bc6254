package widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.di2.AppComponent
import app.di2.AppGlobals

/**
 * Base of the home-screen widget providers. Receivers have no Hilt base here, so this one fills a
 * provider's dependencies from the application graph before it handles its first broadcast.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {

    private var injected = false

    /**
     * Assigns the provider's dependencies from [component]. Called once, before the first
     * broadcast reaches onReceive / onUpdate / onDeleted.
     */
    protected open fun inject(component: AppComponent) {}

    override fun onReceive(context: Context, intent: Intent) {
        if (!injected) {
            injected = true
            inject(AppGlobals.component)
        }
        super.onReceive(context, intent)
    }
}
