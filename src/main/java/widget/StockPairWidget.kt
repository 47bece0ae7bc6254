/*
 * Shows one saved stock per home-screen widget: its name, price, percent change, last-update time
 * and icon, styled from per-widget preferences. onUpdate renders each widget id through
 * updateWidget. updateWidget reads the stock from WidgetPreferences, attaches its cached quote
 * from the DAO and fills a RemoteViews. It then wires two broadcast PendingIntents back to this
 * class and may enqueue a background quote refresh. onReceive handles those broadcasts: an item
 * click opens the stock details, and a refresh click enqueues the update worker with a toast.
 * updateWidget reads the injected appPrefs and roomRepository, so injection must be done before it
 * runs.
 */
package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.widget2.WidgetResources
import com.solderex.common.model.Stock
import com.solderex.common.widget.service.UpdateStocksWidgetWorker
import app.di2.AppGlobals
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import network.NetworkChecker
import app.preferences.AppPreferences
import repository.DaoProvider
import com.solderex.common.R
import app.widget.WidgetUtils
import app.widget.preferences.WidgetPreferences
import app.di2.AppComponent

open class StockPairWidget : BaseWidgetProvider() {

    /**
     * Supplies widgetsLastUpdate for the refresh throttle and for the last-update label.
     */
    @Inject
    lateinit var appPrefs: AppPreferences

    /**
     * Source of the cached quote attached to each widget's stock.
     */
    @Inject
    lateinit var roomRepository: DaoProvider

    @Inject
    lateinit var stockUpdater: NetworkChecker

    override fun inject(component: AppComponent) = component.inject(this)

    companion object {

        // Both actions are prefixed with the application id; onReceive compares incoming actions
        // against these exact strings.
        private val refreshAction =
            AppGlobals.applicationId + ".widget.stockpair.action.ON_CLICK_REFRESH"
        private val clickItemAction =
            AppGlobals.applicationId + ".widget.stockpair.action.ACTION_ON_CLICK_ITEM"
    }

    /**
     * Makes the item area send a clickItemAction broadcast carrying the widget id and the Stock,
     * which WidgetUtils.openStockDetails later reads.
     */
    private fun setClickItemIntent(
        context: Context,
        views: RemoteViews,
        widgetId: Int,
        stock: Stock
    ) {
        val intent =
            Intent(context, javaClass).apply {
                action = clickItemAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetId)
                )
                putExtra("EXTRA_STOCK", stock)
            }
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so each
        // re-render stores the current Stock.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The widget id is the request code, so each widget gets its own PendingIntent; click and
        // refresh share the code but differ in action, so they stay separate.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            intent,
            flags
        )
        views.setOnClickPendingIntent(R.id.clickItem, pendingIntent)
    }

    private fun setRefreshIntent(
        context: Context,
        views: RemoteViews,
        widgetId: Int
    ) {
        val intent =
            Intent(context, javaClass).apply {
                action = refreshAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetId)
                )
            }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetId,
            intent,
            flags
        )
        views.setOnClickPendingIntent(R.id.buttonRefresh, pendingIntent)
    }

    /**
     * Name, price and last-update text use the theme's on-light color; only the percent change is
     * colored from the quote, the widget style and the theme.
     */
    private fun applyTextColors(
        context: Context,
        views: RemoteViews,
        prefs: WidgetPreferences,
        stock: Stock,
        widgetId: Int
    ) {
        views.apply {
            val textColor = ContextCompat.getColor(
                context,
                WidgetResources.getTextColorOnLight(prefs.getTheme(widgetId))
            )
            setTextColor(R.id.textName, textColor)
            setTextColor(R.id.textPrice, textColor)
            setTextColor(R.id.textLastUpdate, textColor)
            ContextCompat.getColor(
                context,
                WidgetResources.getQuoteColor(
                    stock.quote,
                    prefs.getStyle(widgetId),
                    prefs.getTheme(widgetId)
                )
            ).also {
                setTextColor(R.id.textChangePercent, it)
            }
        }
    }

    private fun applyTextSize(
        views: RemoteViews,
        prefs: WidgetPreferences,
        widgetId: Int
    ) {
        views.apply {
            // A stored size of 0f means none was chosen, so 0f becomes 22f, while 18f stays 18f;
            // TextView.setTextSize(float) reads the value as sp.
            val textSize = if (prefs.getTextSize(widgetId) == 0f) {
                22f
            } else {
                prefs.getTextSize(widgetId)
            }
            setFloat(R.id.textPrice, "setTextSize", textSize)
        }
    }

    /**
     * Enqueues the shared worker that refetches quotes; only the refresh button passes showToast =
     * true.
     */
    private fun updateStocks(context: Context, showToast: Boolean = false) {
        UpdateStocksWidgetWorker.scheduler.enqueue(context, showToast)
    }

    fun updateWidget(
        context: Context,
        widgetManager: AppWidgetManager,
        prefs: WidgetPreferences,
        widgetId: Int
    ) {
        // A widget with no stored stock is left untouched: nothing is drawn and no refresh is
        // requested.
        val stock = prefs.getStock(widgetId) ?: return
        // The quote may be null; the price and change lines below reach it only through safe
        // calls.
        stock.quote = roomRepository.quoteDao.getQuote(stock.symbol)
        val packageName = context.packageName
        val remoteViews = RemoteViews(packageName, R.layout.widget_stock_pair)
        remoteViews.apply {
            // Falls back to the symbol when there is no display name.
            setTextViewText(R.id.textName, stock.displayName ?: stock.symbol)
            val priceValue = stock.quote?.regularMarketPrice
            setTextViewText(
                R.id.textPrice,
                NumberFormatter.formatSigned(priceValue, true, false)
            )
            setTextViewText(
                R.id.textChangePercent,
                stock.quote?.getDisplayChangePercent(true)
            )
            setTextViewText(R.id.textLastUpdate, WidgetUtils.formatLastUpdate(appPrefs))
            applyTextSize(views = this, prefs, widgetId)
            applyTextColors(
                context = context,
                views = this,
                prefs,
                stock,
                widgetId
            )
        }
        StockIcons.updateWidgetIcon(
            rv = remoteViews,
            widgetId = widgetId,
            viewId = R.id.imageIcon,
            stock = stock,
            iconSize = context.resources.getDimensionPixelSize(R.dimen.widgetIconSize)
        )
        remoteViews.setImageViewResource(
            R.id.imageBackground,
            WidgetResources.getSortBackgroundRes(prefs.getTheme(widgetId))
        )
        WidgetResources
            .updateIconView(remoteViews, prefs, widgetId)
        setClickItemIntent(
            context = context,
            views = remoteViews,
            widgetId,
            stock
        )
        setRefreshIntent(
            context = context,
            views = remoteViews,
            widgetId
        )
        // Example: with widgetsLastUpdate at 100000 ms, a render at 115000 skips the request and
        // one at 125000 enqueues it.
        val timeMillis = System.currentTimeMillis()
        // Request fresh quotes only when the last widget update is older than 20 seconds
        if (appPrefs.widgetsLastUpdate +
            TimeUnit.SECONDS.toMillis(20) < timeMillis
        ) {
            updateStocks(context)
        }
        // The refresh above is only enqueued, so this push shows the cached data.
        widgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Clears each removed widget's saved preferences.
     */
    override fun onDeleted(context: Context, widgetIds: IntArray) {
        super.onDeleted(context, widgetIds)
        val prefs = WidgetPreferences(context)
        widgetIds.forEach { widgetId -> prefs.removeWidget(widgetId) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any action other than these two does nothing here.
        if (intent.action == clickItemAction) {
            WidgetUtils.openStockDetails(context, intent)
        } else if (intent.action.equals(refreshAction)) {
            updateStocks(context, showToast = true)
        }
    }

    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        widgetIds: IntArray
    ) {
        super.onUpdate(context, widgetManager, widgetIds)
        // One WidgetPreferences instance serves every id in this call.
        val prefs = WidgetPreferences(context)
        widgetIds.forEach { widgetId ->
            synchronized(this@StockPairWidget::class.java) {
                updateWidget(context, widgetManager, prefs, widgetId)
            }
        }
    }
}
