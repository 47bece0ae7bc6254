package app.di2

import android.appwidget.AppWidgetProvider
import android.content.Context
import kotlin.reflect.KClass

/**
 * Application-wide values set by the application class: build flags and ids in its init, the
 * context and the graph's entry point in onCreate. Code that is not injected reads the graph here.
 */
object AppGlobals {

    var isDebuggable: Boolean = false

    var isAdsEnabled: Boolean = false

    lateinit var versionName: String

    lateinit var applicationId: String

    lateinit var context: Context

    lateinit var component: AppComponent

    lateinit var stockPairWidgetProvider: KClass<out AppWidgetProvider>

    lateinit var stocksWidgetProvider: KClass<out AppWidgetProvider>

    val appComponent: AppComponent
        get() = component

    val instance: AppComponent
        get() = component

    /**
     * The widget refreshed when portfolios, stocks or shares change: the stocks widget, which
     * lists them.
     */
    val widgetProviderClass: KClass<out AppWidgetProvider>
        get() = stocksWidgetProvider

    val classProvider: ClassProvider
        get() = ClassProvider

    fun component(): AppComponent = component

    @JvmName("componentInstance")
    fun getComponent(): AppComponent = component

    fun get(): AppComponent = component

    @JvmName("instanceComponent")
    fun getInstance(): AppComponent = component

    fun context(): Context = context

    @JvmName("adsEnabled")
    fun isAdsEnabled(): Boolean = isAdsEnabled

    fun stockPairWidgetProvider(): KClass<out AppWidgetProvider> = stockPairWidgetProvider

    fun stocksWidgetProvider(): KClass<out AppWidgetProvider> = stocksWidgetProvider

    /**
     * The widget provider classes, for callers that ask for them by getter.
     */
    object ClassProvider {
        fun getStocksWidgetProvider(): KClass<out AppWidgetProvider> = stocksWidgetProvider

        fun getStockPairWidgetProvider(): KClass<out AppWidgetProvider> = stockPairWidgetProvider
    }
}
