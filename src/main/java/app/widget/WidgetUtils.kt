/*
 * Widget helpers that rebuild the Category a widget shows from its stored preference, look up and
 * refresh widget ids per provider, and start activities from a widget's non-activity context.
 * loadCategory takes stocks either from the in-memory market map or from the portfolio DAO. In the
 * portfolio case each stock gets rates and gains before the portfolio's sort is applied.
 * getWidgetIds feeds both hasWidgets and requestUpdate. Every activity launch here adds NEW_TASK
 * and CLEAR_TASK.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.calendar2.DateFormatter
import app.calendar2.GainsCalculator
import app.di2.AppGlobals
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import app.widget.preferences.WidgetPreferences
import com.solderex.common.model.Category
import com.solderex.common.ui.splash_details.SplashDetailsActivity
import com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigActivity
import finance.exchange.ExchangeRateCalculator
import repository.DaoProvider

object WidgetUtils {

    /**
     * Returns the object itself, so WidgetUtils.instance and WidgetUtils are the same singleton.
     */
    val instance: WidgetUtils get() = this

    /**
     * Loads category.
     *
     * @param widgetId widget id
     */
    /** Same as [loadCategory]. */
    fun getCategory(
        widgetId: Int,
        prefs: WidgetPreferences,
        roomRepository: DaoProvider,
        resourceRepository: MarketDataSource
    ): Category? = loadCategory(widgetId, prefs, roomRepository, resourceRepository)

    /**
     * Returns null when no category is stored or when the referenced market or portfolio is not
     * found.
     */
    fun loadCategory(
        widgetId: Int,
        prefs: WidgetPreferences,
        roomRepository: DaoProvider,
        resourceRepository: MarketDataSource
    ): Category? {
        val categoryValue = prefs.getCategory(widgetId)
        if (categoryValue != null) {
            // Stored as "<type>#<id>"
            val value = categoryValue.split("#")
            val type = Category.Type.valueOf(value[0])
            val id = value[1]
            when (type) {
                Category.Type.MARKET -> {
                    // Reads the current market map snapshot, and the market's stocks are copied
                    // into a new list.
                    val market = resourceRepository.marketMap.value[id]
                    if (market != null) {
                        return Category(id, market.name, type, market.stocks.toList())
                    }
                }
                Category.Type.PORTFOLIO -> {
                    // The id must parse as a Long, otherwise toLong throws NumberFormatException.
                    val portfolio = roomRepository.portfolioDao.getPortfolio(id.toLong())
                    if (portfolio != null) {
                        return Category(
                            id.toString(), portfolio.name, type, portfolio.stocks?.let {
                                // Rates are fetched for the list in the portfolio currency before
                                // gains are computed and stored on each stock, and the list is
                                // then ordered by the portfolio's sort type. A null stock list or
                                // a null sort result becomes an empty list.
                                ExchangeRateCalculator.fetchRates(it, portfolio.currency)
                                it.forEach { it.gains = GainsCalculator.getStockGains(it) }
                                portfolio.sortType.sort(it) ?: emptyList()
                            } ?: emptyList(), portfolio.currency
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * Formats widget last update time.
     *
     * @param prefs the preferences
     */
    fun formatLastUpdate(prefs: AppPreferences): String {
        // Zero means no update has been recorded, which yields an empty string instead of a
        // formatted time.
        return if (prefs.widgetsLastUpdate != 0L)
            DateFormatter.formatTime(prefs.widgetsLastUpdate) else ""
    }

    /**
     * Gets widget ids.
     */
    fun getWidgetIds(providerClass: Class<out AppWidgetProvider>): IntArray {
        // Uses the application-wide context from AppGlobals, not one supplied by the caller.
        val context = AppGlobals.context
        val widgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(
                context, providerClass
        )
        return widgetManager.getAppWidgetIds(thisWidget)
    }

    /**
     * Whether there are widgets present on the home screen.
     *
     * @return true if there are widgets present, otherwise false
     */
    fun hasWidgets(): Boolean {
        // Short-circuits, so the pair provider is queried only when no stocks widget exists.
        return getWidgetIds(AppGlobals.stocksWidgetProvider.java).isNotEmpty() ||
                getWidgetIds(AppGlobals.stockPairWidgetProvider.java).isNotEmpty()
    }

    /**
     * Requests updating all widgets of the given provider.
     */
    /** Same as [requestUpdate]. */
    fun update(context: Context, providerClass: Class<out AppWidgetProvider>) = requestUpdate(context, providerClass)

    /**
     * Refreshes every widget of the provider by looking up its current ids; requestUpdateIds does
     * the same for ids chosen by the caller.
     */
    fun requestUpdate(context: Context, providerClass: Class<out AppWidgetProvider>) {
        val intent = Intent(context, providerClass)
        // An explicit broadcast to the provider class with the standard update action;
        // AppWidgetProvider passes the ids from EXTRA_APPWIDGET_IDS to onUpdate.
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = getWidgetIds(providerClass)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }

    fun requestUpdateIds(context: Context, providerClass: Class<out AppWidgetProvider>, ids: IntArray) {
        val intent = Intent(context, providerClass)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }

    /**
     * Opens the app.
     *
     * @param context the context
     */
    fun openApp(context: Context) {
        val pm = context.packageManager
        // When the package has no launch intent, nothing is started.
        val intent = pm.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // replaces the app's existing task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Opens stock details.
     *
     * @param context   the context
     * @param actionIntent the intent
     */
    fun openStockDetails(context: Context, actionIntent: Intent) {
        // Any exception, including the one requireNotNull throws when EXTRA_STOCK is missing,
        // falls back to openApp.
        try {
            val intent = Intent(context, SplashDetailsActivity::class.java)
            intent.putExtra(
                    "EXTRA_STOCK", requireNotNull(actionIntent.getParcelableExtra<Parcelable>("EXTRA_STOCK"))
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            openApp(context)
        }
    }

    /**
     * Opens portfolio.
     *
     * @param context the context
     * @param id      the portfolio id
     */
    fun openPortfolio(context: Context, id: Long) {
        val pm = context.packageManager
        val intent = pm.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            // The launcher activity receives the portfolio id under EXTRA_OPEN_PORTFOLIO_ID.
            intent.putExtra("EXTRA_OPEN_PORTFOLIO_ID", id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Opens widget configuration activity.
     *
     * @param context  the context
     * @param widgetId the widget id
     */
    fun openWidgetConfig(context: Context, widgetId: Int) {
        val intent = Intent(context, StocksWidgetConfigActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The config activity receives the widget id under EXTRA_UPDATE_APPWIDGET_ID.
        intent.putExtra("EXTRA_UPDATE_APPWIDGET_ID", widgetId)
        context.startActivity(intent)
    }

}
