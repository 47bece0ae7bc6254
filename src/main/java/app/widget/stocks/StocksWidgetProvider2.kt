/*
 * Drives a home-screen stocks widget: it draws each widget instance from its stored per-widget
 * preferences and the category loaded for it, and handles the widget's own click broadcasts.
 * onUpdate calls updateWidget once per widget id, and updateWidget runs a fixed series of bind
 * steps on one RemoteViews before pushing it to AppWidgetManager. Every clickable view gets a
 * PendingIntent that broadcasts back to this same provider class with one of the companion action
 * strings, and onReceive switches on that action. Mode toggles write WidgetPreferences and then
 * request a redraw of only the clicked widget; refreshes are handed off to
 * UpdateStocksWidgetWorker.
 */
package app.widget.stocks

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import app.di2.AppGlobals
import app.markets.MarketDataSource
import portfolio.PortfolioMode
import app.preferences.AppPreferences
import app.res.LayoutIds
import app.res.ResourceIds
import app.widget.WidgetContext
import app.widget.preferences.WidgetPreferences
import app.widget.WidgetRates
import app.widget.WidgetUtils
import app.widget2.WidgetResources
import common.getColor
import com.solderex.common.model.Category
import com.solderex.common.widget.service.UpdateStocksWidgetWorker
import com.solderex.common.widget.stocks.StocksRemoteViewService
import network.NetworkChecker
import repository.DaoProvider
import java.util.concurrent.TimeUnit
import app.di2.AppComponent
import widget.BaseWidgetProvider

/**
 * Implementation of App Widget functionality.
 *
 */
open class StocksWidgetProvider2 : BaseWidgetProvider() {

    /**
     * Set in inject; reading any of these before inject has run throws
     * UninitializedPropertyAccessException, so every update and click path depends on inject being
     * called first.
     */
    lateinit var appPrefs: AppPreferences
    lateinit var roomRepository: DaoProvider
    lateinit var resourceRepository: MarketDataSource
    lateinit var settingsRepository: NetworkChecker

    /**
     * Takes its four collaborators from the app component; the field names do not match the
     * getters they are filled from, so check the assignment to see which object each one really
     * holds.
     */
    override fun inject(component: AppComponent) {
        appPrefs = component.preferences()
        roomRepository = component.database()
        resourceRepository = component.resourcesRepository()
        settingsRepository = component.networkChecker()
    }

    companion object {

        /**
         * Each action is prefixed with the application id, which keeps the strings unique to this
         * app, and onReceive matches intents against these exact values.
         */
        private val openAppAction = AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_OPEN_APP"
        private val refreshAction = AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_REFRESH"
        private val portfolioModeAction =
            AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_PORTFOLIO_MODE"
        private val holdingsModeAction =
            AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_HOLDINGS_MODE"
        private val addCategoryAction =
            AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_ADD_CATEGORY"
        private val addStockAction = AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_ADD_STOCK"
        private val itemClickAction = AppGlobals.applicationId + ".widget.stocks.action.ON_CLICK_ITEM"
    }

    /**
     * Every refresh goes through the worker; resetNextUpdate is true only for the refresh button,
     * and the automatic stale-data refresh uses the default false.
     */
    private fun updateStocks(context: Context, resetNextUpdate: Boolean = false) {
        UpdateStocksWidgetWorker.start(context, resetNextUpdate)
    }

    /**
     * Drops the stored settings of each removed widget so that a later widget reusing an id does
     * not inherit them.
     */
    override fun onDeleted(context: Context, widgetIds: IntArray) {
        super.onDeleted(context, widgetIds)
        val prefs = WidgetPreferences(context)
        widgetIds.forEach {
            prefs.remove(it)
        }
    }

    /**
     * Runs the base handling first, then acts on this provider's own click actions; intents with
     * any other action fall through the when without effect here.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val prefs = WidgetPreferences(context)
        // Click intents carry the id as a one-element EXTRA_APPWIDGET_IDS array, so the first
        // element is taken; it is null when the extra is absent, as with the open-app and
        // item-click intents, which do not add it.
        val widgetId = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)?.getOrNull(0)
        when (intent.action) {
            itemClickAction -> {
                // A position of -1 means the list row's fill-in intent added no position, and the
                // click is then ignored; otherwise the whole merged intent is passed on so the
                // details screen can read the row's extras.
                val position = intent.getIntExtra("extra_item_position", -1)
                if (position != -1) {
                    WidgetUtils.openStockDetails(context, intent)
                }
            }
            openAppAction -> WidgetUtils.openApp(context)
            // A manual refresh passes true for resetNextUpdate, unlike the two-minute check in
            // updateWidget.
            refreshAction -> updateStocks(context, true)
            portfolioModeAction -> {
                // Two-state toggle: BASIC becomes HOLDINGS, and any other stored value, including
                // HOLDINGS, becomes BASIC.
                val portfolioMode = when (prefs.getPortfolioMode(widgetId!!)) {
                    PortfolioMode.BASIC -> PortfolioMode.HOLDINGS
                    else -> PortfolioMode.BASIC
                }
                // The new mode is saved before the redraw request, because updateWidget reads it
                // back from preferences rather than from this intent.
                prefs.setPortfolioMode(portfolioMode, widgetId)
                WidgetUtils.requestUpdateIds(
                    context.applicationContext, javaClass, intArrayOf(widgetId)
                )
            }
            holdingsModeAction -> {
                // MARKET_VALUE becomes GAINS and every other value becomes MARKET_VALUE, and the
                // result is then saved and redrawn like the portfolio toggle.
                val holdingsMode = when (prefs.getHoldingsMode(widgetId!!)) {
                    HoldingsMode.MARKET_VALUE -> HoldingsMode.GAINS
                    else -> HoldingsMode.MARKET_VALUE
                }
                prefs.setHoldingsMode(holdingsMode, widgetId)
                WidgetUtils.requestUpdateIds(
                    context.applicationContext, javaClass, intArrayOf(widgetId)
                )
            }
            addCategoryAction -> WidgetUtils.openWidgetConfig(context, widgetId!!)
            addStockAction -> {
                // Loads the same category that updateWidget shows for this widget, so the
                // portfolio screen opens on the category the user sees.
                val category =
                    WidgetUtils.loadCategory(widgetId!!, prefs, roomRepository, resourceRepository)
                WidgetUtils.openPortfolio(context, category?.id?.toLong()!!)
            }
        }
    }

    /**
     * One WidgetPreferences instance is shared by all ids in this batch.
     */
    override fun onUpdate(context: Context, widgetManager: AppWidgetManager, widgetIds: IntArray) {
        super.onUpdate(context, widgetManager, widgetIds)
        val prefs = WidgetPreferences(context)
        widgetIds.forEach { widgetId ->
            synchronized(javaClass) {
                // Locking on the Class object serialises updates across all instances of this
                // provider's runtime class, so two broadcasts never build and push the same widget
                // at once.
                updateWidget(context, widgetManager, prefs, widgetId)
            }
        }
    }

    /**
     * Builds a fresh RemoteViews for one widget; the bind steps only configure it, and nothing
     * reaches the screen until updateAppWidget below.
     */
    @Suppress("DEPRECATION")
    fun updateWidget(
        context: Context,
        widgetManager: AppWidgetManager,
        prefs: WidgetPreferences,
        widgetId: Int
    ) {
        val layoutId = LayoutIds.stocksWidget
        val remoteViews = RemoteViews(context.packageName, layoutId)
        val widgetContext = WidgetContext(context, remoteViews, prefs, widgetId)
        // A null category, meaning none could be loaded, is passed on as is, and each bind step
        // chooses its empty-state views from that null.
        val category = WidgetUtils.loadCategory(widgetId, prefs, roomRepository, resourceRepository)
        bindCategoryName(widgetContext, category)
        bindTitleText(widgetContext)
        bindHoldingsControls(widgetContext, category)
        bindStockList(widgetContext, category)
        bindMarketIcon(widgetContext, category)
        bindRefreshIcon(widgetContext)
        bindAddCategoryButton(widgetContext, category)
        WidgetResources.updateIconView(remoteViews, prefs, widgetId)
        bindTextSizes(widgetContext)
        applyBackground(widgetContext)

        // Refresh quotes when the last widget update is older than two minutes
        val currentTime = System.currentTimeMillis()
        // Strict comparison against a two-minute window: with widgetsLastUpdate at 1_000_000 ms
        // the worker starts only once the current time passes 1_120_000 ms. The view is still
        // pushed right away with the data already held.
        if (appPrefs.widgetsLastUpdate + TimeUnit.MINUTES.toMillis(2) < currentTime) {
            updateStocks(context)
        }

        // The layout is pushed first and the list is told to reload after, so the adapter set in
        // bindStockList is in place before its factory is asked for new rows.
        widgetManager.updateAppWidget(widgetId, remoteViews)
        widgetManager.notifyAppWidgetViewDataChanged(widgetId, ResourceIds.stocksList)
    }

    /**
     * Maps the widget's stored theme to a colour resource and resolves it to a colour int; the
     * header texts, add-stock and add-category buttons all share this colour.
     */
    private fun resolveTextColor(widgetContext: WidgetContext): Int {
        val colorRes = WidgetResources.getTextColorOnLight(
            widgetContext.prefs.getTheme(widgetContext.widgetId)
        )
        return getColor(widgetContext.context, colorRes)
    }

    /**
     * A null category gives a null text for the name view; the open-app click is attached here
     * because the title layout holds the name.
     */
    private fun bindCategoryName(widgetContext: WidgetContext, category: Category?) {
        widgetContext.remoteViews.setTextViewText(ResourceIds.categoryName, category?.name)
        widgetContext.remoteViews.setTextColor(ResourceIds.categoryName, resolveTextColor(widgetContext))
        bindOpenAppClick(widgetContext)
    }

    /**
     * The last-update label is formatted from app-wide preferences, so all widgets show the same
     * time.
     */
    private fun bindTitleText(widgetContext: WidgetContext) {
        widgetContext.remoteViews.setTextViewText(
            ResourceIds.lastUpdateText,
            WidgetUtils.formatLastUpdate(appPrefs)
        )
        widgetContext.remoteViews.setTextColor(ResourceIds.lastUpdateText, resolveTextColor(widgetContext))
    }

    /**
     * Fills the primary label, value and change views with the day rate; the category currency id
     * is looked up only when the category and its currency are both non-null.
     */
    private fun bindCurrencyValues(widgetContext: WidgetContext, category: Category?) {
        WidgetRates.updateWidget(
            widgetContext,
            Triple(ResourceIds.primaryLabel, ResourceIds.primaryValue, ResourceIds.primaryChange),
            WidgetRates.createDayRate(
                widgetContext.context,
                category?.stocks,
                category?.currency?.let { resourceRepository.getCurrency(it) }
            )
        )
    }

    /**
     * Uses the same primary view triple as bindCurrencyValues but the value rate, and
     * bindHoldingsControls calls only one of the two per draw.
     */
    private fun bindChangeValues(widgetContext: WidgetContext, category: Category?) {
        WidgetRates.updateWidget(widgetContext,
            Triple(ResourceIds.primaryLabel, ResourceIds.primaryValue, ResourceIds.primaryChange),
            WidgetRates.createValueRate(
                widgetContext.context,
                category?.stocks,
                category?.currency?.let { resourceRepository.getCurrency(it) }
            )
        )
    }

    /**
     * Fills the secondary view triple with the gain rate; it is paired with bindCurrencyValues in
     * GAINS mode.
     */
    private fun bindPercentValues(widgetContext: WidgetContext, category: Category?) {
        WidgetRates.updateWidget(
            widgetContext,
            Triple(ResourceIds.secondaryLabel, ResourceIds.secondaryValue, ResourceIds.secondaryChange),
            WidgetRates.createGainRate(
                widgetContext.context,
                category?.stocks,
                category?.currency?.let { resourceRepository.getCurrency(it) }
            )
        )
    }

    /**
     * Fills the secondary view triple with the change rate; it is paired with bindChangeValues in
     * every holdings mode other than GAINS.
     */
    private fun bindChangePercentValues(widgetContext: WidgetContext, category: Category?) {
        WidgetRates.updateWidget(
            widgetContext,
            Triple(ResourceIds.secondaryLabel, ResourceIds.secondaryValue, ResourceIds.secondaryChange),
            WidgetRates.createChangeRate(
                widgetContext.context,
                category?.stocks,
                category?.currency?.let { resourceRepository.getCurrency(it) }
            )
        )
    }

    /**
     * Binds the list to the remote views service for this widget id and sets the row click
     * template and the add-stock button.
     */
    private fun bindStockList(widgetContext: WidgetContext, category: Category?) {
        val intent = Intent(widgetContext.context, StocksRemoteViewService::class.java)
            .apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetContext.widgetId)
                // Intent equality ignores extras, so the intent is turned into a URI and stored as
                // its data; this makes the intent for each widget id distinct, and the system then
                // does not share one list adapter between widgets.
                data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
            }
        widgetContext.remoteViews.setRemoteAdapter(ResourceIds.stocksList, intent)
        bindItemClickTemplate(widgetContext)

        // The add-stock button shows only when a category was loaded and its stock list is present
        // and empty; a null category or a null list hides it.
        widgetContext.remoteViews.setViewVisibility(
			ResourceIds.addStockButton,
            if (category?.stocks?.isEmpty() == true) View.VISIBLE else View.GONE
        )
		widgetContext.remoteViews.setTextColor(ResourceIds.addStockButton, resolveTextColor(widgetContext))
        bindAddStockClick(widgetContext)
    }

    /**
     * The value rows and the holdings toggle apply only to a PORTFOLIO category viewed in HOLDINGS
     * mode; in every other case this method hides the toggle and leaves the rate views unchanged.
     */
    private fun bindHoldingsControls(widgetContext: WidgetContext, category: Category?) {
        val portfolioMode = widgetContext.prefs.getPortfolioMode(widgetContext.widgetId)
        val holdingsMode = widgetContext.prefs.getHoldingsMode(widgetContext.widgetId)
        if (category?.type == Category.Type.PORTFOLIO && portfolioMode == PortfolioMode.HOLDINGS) {
            // GAINS pairs the day rate with the gain rate, and every other holdings mode pairs the
            // value rate with the change rate.
            when (holdingsMode) {
                HoldingsMode.GAINS -> {
                    bindCurrencyValues(widgetContext, category)
                    bindPercentValues(widgetContext, category)
                }
                else -> {
                    bindChangeValues(widgetContext, category)
                    bindChangePercentValues(widgetContext, category)
                }
            }

			widgetContext.remoteViews.setViewVisibility(ResourceIds.holdingsModeButton, View.VISIBLE)
            bindHoldingsModeClick(widgetContext)
        } else {
			widgetContext.remoteViews.setViewVisibility(ResourceIds.holdingsModeButton, View.GONE)
        }
    }

    /**
     * The theme's dark-variant colour resource is applied through setBackgroundResource to both
     * header and body, so the two areas always match.
     */
    private fun applyBackground(widgetContext: WidgetContext) {
        val colorRes = WidgetResources.getTextColorOnDark(widgetContext.prefs.getTheme(widgetContext.widgetId))
        widgetContext.remoteViews.setInt(ResourceIds.headerBackground, "setBackgroundResource", colorRes)
        widgetContext.remoteViews.setInt(ResourceIds.bodyBackground, "setBackgroundResource", colorRes)
    }

    /**
     * The portfolio-mode click is attached even when the button ends up hidden below.
     */
    private fun bindMarketIcon(widgetContext: WidgetContext, category: Category?) {
        widgetContext.remoteViews.setImageViewResource(
			ResourceIds.portfolioModeIcon,
            WidgetResources.getSortIconRes(
                widgetContext.prefs.getTheme(widgetContext.widgetId)
            )
        )
        bindPortfolioModeClick(widgetContext)
        // The mode icon and button show only for a loaded category whose type is not MARKET; a
        // null category hides both, like a MARKET one.
        if (category != null && category.type != Category.Type.MARKET) {
			widgetContext.remoteViews.setViewVisibility(ResourceIds.portfolioModeIcon, View.VISIBLE)
			widgetContext.remoteViews.setViewVisibility(ResourceIds.portfolioModeButton, View.VISIBLE)
        } else {
			widgetContext.remoteViews.setViewVisibility(ResourceIds.portfolioModeIcon, View.GONE)
			widgetContext.remoteViews.setViewVisibility(ResourceIds.portfolioModeButton, View.GONE)
        }
    }

    /**
     * Sets the refresh icon image for the widget's theme and attaches the refresh click.
     */
    private fun bindRefreshIcon(widgetContext: WidgetContext) {
		widgetContext.remoteViews.setImageViewResource(
			ResourceIds.refreshIcon,
            WidgetResources.getSortBackgroundRes(
                widgetContext.prefs.getTheme(widgetContext.widgetId)
            )
        )
        bindRefreshClick(widgetContext)
    }

    /**
     * The add-category button is the empty state: it shows only when no category could be loaded
     * for this widget.
     */
    private fun bindAddCategoryButton(widgetContext: WidgetContext, category: Category?) {
		widgetContext.remoteViews.setTextColor(ResourceIds.addCategoryButton, resolveTextColor(widgetContext))
        bindAddCategoryClick(widgetContext)
        if (category == null) {
			widgetContext.remoteViews.setViewVisibility(ResourceIds.addCategoryButton, View.VISIBLE)
        } else {
			widgetContext.remoteViews.setViewVisibility(ResourceIds.addCategoryButton, View.GONE)
        }
    }

    /**
     * Only the six rate views are resized, each one point below the stored font size.
     */
    private fun bindTextSizes(widgetContext: WidgetContext) {
        var fontSize = widgetContext.prefs.getFontSize(widgetContext.widgetId)
        // A stored size of 0 is treated as unset and replaced by 13, which gives 12 for the rate
        // rows; a stored 15 gives 14.
        if (fontSize == 0f) {
            fontSize = 13f
        }
        val smallTextSize = fontSize - 1f
		widgetContext.remoteViews.setFloat(ResourceIds.primaryLabel, "setTextSize", smallTextSize)
		widgetContext.remoteViews.setFloat(ResourceIds.primaryValue, "setTextSize", smallTextSize)
		widgetContext.remoteViews.setFloat(ResourceIds.primaryChange, "setTextSize", smallTextSize)
		widgetContext.remoteViews.setFloat(ResourceIds.secondaryLabel, "setTextSize", smallTextSize)
		widgetContext.remoteViews.setFloat(ResourceIds.secondaryValue, "setTextSize", smallTextSize)
		widgetContext.remoteViews.setFloat(ResourceIds.secondaryChange, "setTextSize", smallTextSize)
    }

    /**
     * Unlike the other click intents this one carries no widget ids, since opening the app does
     * not depend on which widget was tapped.
     */
    private fun bindOpenAppClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = openAppAction
            }
        // Using the widget id as request code keeps each widget's PendingIntent separate, so
        // FLAG_UPDATE_CURRENT for one widget does not overwrite the extras of another widget's
        // intent with the same action.
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.titleLayout, pendingIntent)
    }

    /**
     * The widget id goes into EXTRA_APPWIDGET_IDS, which is where onReceive reads it from.
     */
    private fun bindRefreshClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = refreshAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetContext.widgetId)
                )
            }
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.refreshButton, pendingIntent)
    }

    /**
     * Targets this::class.java, so a subclass gets the broadcast back at its own receiver, and the
     * id extra lets onReceive toggle the right widget.
     */
    private fun bindPortfolioModeClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = portfolioModeAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetContext.widgetId)
                )
            }
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.portfolioModeButton, pendingIntent)
    }

    /**
     * The holdings toggle click is bound only from bindHoldingsControls, so it is attached only
     * while the holdings button is visible.
     */
    private fun bindHoldingsModeClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = holdingsModeAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetContext.widgetId)
                )
            }
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.holdingsModeButton, pendingIntent)
    }

    /**
     * onReceive passes the id from this intent to the widget configuration screen.
     */
    private fun bindAddCategoryClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = addCategoryAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetContext.widgetId)
                )
            }
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.addCategoryButton, pendingIntent)
    }

    /**
     * The add-stock click carries the widget id so onReceive can load this widget's category
     * before opening the portfolio.
     */
    private fun bindAddStockClick(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = addStockAction
                putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    intArrayOf(widgetContext.widgetId)
                )
            }
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, widgetContext.widgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
		widgetContext.remoteViews.setOnClickPendingIntent(ResourceIds.addStockButton, pendingIntent)
    }

    /**
     * One template serves all list rows; each row's fill-in intent is merged into it when tapped.
     */
    private fun bindItemClickTemplate(widgetContext: WidgetContext) {
        val intent = Intent(widgetContext.context, this::class.java)
            .apply {
                action = itemClickAction
            }
        // The template must be FLAG_MUTABLE so the system can merge each row's fill-in extras into
        // it. Request code 0 is shared by all widgets, which works because the template carries no
        // per-widget extras.
        val pendingIntent = PendingIntent.getBroadcast(
            widgetContext.context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
		widgetContext.remoteViews.setPendingIntentTemplate(ResourceIds.stocksList, pendingIntent)
    }
}
