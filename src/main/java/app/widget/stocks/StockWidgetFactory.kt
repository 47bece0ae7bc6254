/*
 * Feeds an Android home-screen collection widget one row per stock of a chosen category, with
 * name, price, change and an optional chart icon. The host calls onCreate first, which reads the
 * widget id and preferences and creates the row list. onDataSetChanged then reloads the category,
 * the modes and cached quotes into that list. Only after that can getCount and getViewAt run,
 * because they read the lateinit fields. When the category is a portfolio in holdings mode, each
 * row switches to the holdings layout and also binds two rate blocks chosen by HoldingsMode.
 */
package app.widget.stocks

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.di2.AppGlobals
import app.markets.MarketDataSource
import portfolio.PortfolioMode
import com.solderex.common.R
import app.calendar2.DisplayUtils
import app.calendar2.NumberFormatter
import app.calendar2.StockIcons
import app.calendar2.appendCurrency
import app.widget.WidgetContext as RateContext
import app.widget.WidgetRates
import app.widget.WidgetUtils
import app.widget.preferences.WidgetPreferences
import app.widget2.WidgetResources
import com.solderex.common.model.Category
import com.solderex.common.model.Stock
import common.getColor as getColorCompat
import repository.DaoProvider

class StockWidgetFactory(
    private val context: Context,
    private val intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Stays 0 until onCreate reads the real id, and every preference lookup is keyed by it.
     */
    private var widgetId = 0
    private lateinit var prefs: WidgetPreferences
    private var category: Category? = null
    private lateinit var portfolioMode: PortfolioMode
    private lateinit var holdingsMode: HoldingsMode
    /**
     * The same list instance is cleared and refilled on each refresh, so the rows always reflect
     * the last onDataSetChanged.
     */
    private lateinit var stocks: MutableList<Stock>
    /**
     * Recomputed on each refresh; it decides which layout block and which set of view ids every
     * row writes to.
     */
    private var showHoldings = false

    private val quoteCache: DaoProvider = AppGlobals.getComponent().daoProvider
    private val repository: MarketDataSource = AppGlobals.getComponent().marketDataSource

    /**
     * Resolves a color resource chosen from the change value together with this widget's style and
     * theme.
     */
    private fun getChangeColor(change: Double?): Int =
        context.getColorCompat(WidgetResources.getChangeColor(change, prefs.getStyle(widgetId), prefs.getTheme(widgetId)))

    private fun getDefaultTextColor(): Int = context.getColorCompat(WidgetResources.getTextColorOnLight(prefs.getTheme(widgetId)))

    /**
     * Holdings rows show only the percent, while stock rows show the absolute change followed by
     * the percent in parentheses; both are colored by regularMarketChange.
     */
    private fun setChangeText(views: RemoteViews, stock: Stock) {
        val changeViewId = when (showHoldings) {
            true -> R.id.holdingsChange
            false -> R.id.change
        }
        val formatted = when (showHoldings) {
            true -> stock.quote?.getDisplayChangePercent(true)
            false -> "${stock.quote?.getDisplayChange(true)}" +
                    " (${stock.quote?.getDisplayChangePercent(true)})"
        }
        views.setTextViewText(changeViewId, formatted)
        views.setTextColor(changeViewId, getChangeColor(stock.quote?.regularMarketChange))
    }

    /**
     * The name falls back to displaySymbol when displayName is null; the symbol view is filled in
     * both modes.
     */
    private fun setNameAndSymbol(views: RemoteViews, stock: Stock, color: Int) {
        val nameId = if (showHoldings) R.id.holdingsName else R.id.name
        views.setTextViewText(nameId, stock.displayName ?: stock.displaySymbol)
        views.setTextColor(nameId, color)

        val symbolId = R.id.symbol
        views.setTextViewText(symbolId, stock.displaySymbol)
        views.setTextColor(symbolId, color)
    }

    /**
     * The price is formatted by NumberFormatter, and the currency is appended only in holdings
     * mode when the quote carries a currency code.
     */
    private fun setPrice(views: RemoteViews, stock: Stock, color: Int) {
        val priceId = if (showHoldings) R.id.holdingsPrice else R.id.price
        val price = NumberFormatter.formatSigned(stock.quote?.regularMarketPrice, true, false)
        val currencyCode = stock.quote?.currencyCode
        // In holdings mode the price is shown with its currency
        val text = if (showHoldings && currencyCode != null) {
            price.appendCurrency(AppGlobals.getComponent().marketDataSource.getCurrency(currencyCode))
        } else {
            price
        }
        views.setTextViewText(priceId, text)
        views.setTextColor(priceId, color)
    }

    /**
     * Each bind helper builds one rate for a single-stock list and writes it into a
     * label/value/percent triple of views; the currency comes from the category's currency when it
     * has one, otherwise null is passed.
     */
    private fun bindMarketValuePrimary(rateContext: RateContext, stock: Stock) {
        val rateIds = Triple(R.id.primaryRateLabel, R.id.primaryRateValue, R.id.primaryRatePercent)
        val rate = WidgetRates.createValueRate(
            context = rateContext.context,
            stocks = listOf(stock),
            currency = category?.currency?.let { repository.getCurrency(it) }
        )
        WidgetRates.updateWidget(rateContext, rateIds, rate)
    }

    private fun bindMarketValueSecondary(rateContext: RateContext, stock: Stock) {
        val rateIds = Triple(R.id.secondaryRateLabel, R.id.secondaryRateValue, R.id.secondaryRatePercent)
        val rate = WidgetRates.createGainRate(
            context = rateContext.context,
            stocks = listOf(stock),
            currency = category?.currency?.let { repository.getCurrency(it) }
        )
        WidgetRates.updateWidget(rateContext, rateIds, rate)
    }

    private fun bindGainsPrimary(rateContext: RateContext, stock: Stock) {
        val rateIds = Triple(R.id.primaryRateLabel, R.id.primaryRateValue, R.id.primaryRatePercent)
        val rate = WidgetRates.createDayRate(
            context = rateContext.context,
            stocks = listOf(stock),
            currency = category?.currency?.let { repository.getCurrency(it) }
        )
        WidgetRates.updateWidget(rateContext, rateIds, rate)
    }

    private fun bindGainsSecondary(rateContext: RateContext, stock: Stock) {
        val rateIds = Triple(R.id.secondaryRateLabel, R.id.secondaryRateValue, R.id.secondaryRatePercent)
        val rate = WidgetRates.createChangeRate(
            context = rateContext.context,
            stocks = listOf(stock),
            currency = category?.currency?.let { repository.getCurrency(it) }
        )
        WidgetRates.updateWidget(rateContext, rateIds, rate)
    }

    /**
     * GAINS fills the primary block with the day rate and the secondary with the change rate; any
     * other mode fills them with the value rate and the gain rate.
     */
    private fun bindHoldings(rateContext: RateContext, stock: Stock) = when (holdingsMode) {
        HoldingsMode.GAINS -> {
            bindGainsPrimary(rateContext, stock)
            bindGainsSecondary(rateContext, stock)
        }
        else -> {
            bindMarketValuePrimary(rateContext, stock)
            bindMarketValueSecondary(rateContext, stock)
        }
    }

    /**
     * The fill-in intent carries the row position and the stock itself, and is merged by the host
     * into the click template set on the collection for itemLayout.
     */
    private fun setClickIntent(views: RemoteViews, position: Int) {
        val clickIntent = Intent()
        clickIntent.putExtra("extra_item_position", position)
        clickIntent.putExtra("EXTRA_STOCK", stocks[position])
        views.setOnClickFillInIntent(R.id.itemLayout, clickIntent)
    }

    /**
     * The secondary text is one point smaller, e.g. 13 gives 12 for the rate lines in holdings
     * mode and for change and symbol in stock mode.
     */
    private fun setTextSizes(views: RemoteViews, textSize: Float) {
        val smallTextSize = textSize - 1f
        if (showHoldings) {
            views.setFloat(R.id.holdingsName, "setTextSize", textSize)
            views.setFloat(R.id.holdingsPrice, "setTextSize", textSize)
            views.setFloat(R.id.holdingsChange, "setTextSize", textSize)

            views.setFloat(R.id.primaryRateLabel, "setTextSize", smallTextSize)
            views.setFloat(R.id.primaryRateValue, "setTextSize", smallTextSize)
            views.setFloat(R.id.primaryRatePercent, "setTextSize", smallTextSize)

            views.setFloat(R.id.secondaryRateLabel, "setTextSize", smallTextSize)
            views.setFloat(R.id.secondaryRateValue, "setTextSize", smallTextSize)
            views.setFloat(R.id.secondaryRatePercent, "setTextSize", smallTextSize)
        } else {
            views.setFloat(R.id.name, "setTextSize", textSize)
            views.setFloat(R.id.price, "setTextSize", textSize)
            views.setFloat(R.id.change, "setTextSize", smallTextSize)
            views.setFloat(R.id.symbol, "setTextSize", smallTextSize)
        }
    }

    override fun getCount() = stocks.size

    /**
     * Each call builds a fresh RemoteViews, toggles the holdings and stock blocks by showHoldings,
     * and then fills chart, texts, sizes and click data in turn.
     */
    override fun getViewAt(position: Int): RemoteViews {
        val stock = stocks[position]
        val packageName = context.packageName
        val views = RemoteViews(packageName, R.layout.widgetStockItem)
        val rateContext = RateContext(context, views, prefs, widgetId)
        val textColor = getDefaultTextColor()
        // A stored size of 0 means no size was chosen, so 13 is used instead.
        val textSize = if (prefs.getTextSize(widgetId) == 0f) 13f else prefs.getTextSize(widgetId)
        if (showHoldings) {
            views.setViewVisibility(R.id.holdingsLayout, View.VISIBLE)
            views.setViewVisibility(R.id.stockLayout, View.GONE)
            bindHoldings(rateContext, stock)
        } else {
            views.setViewVisibility(R.id.holdingsLayout, View.GONE)
            views.setViewVisibility(R.id.stockLayout, View.VISIBLE)
        }
        // The size is truncated to whole units for the icon, so 13.5 becomes 13.
        setChartImage(views, stock, textSize.toInt())
        setNameAndSymbol(views, stock, textColor)
        setPrice(views, stock, textColor)
        setChangeText(views, stock)
        setTextSizes(views, textSize)
        setClickIntent(views, position)
        return views
    }

    /**
     * When values are shown, both chart views are made visible, but a bitmap is drawn only into
     * the one that belongs to the current mode. Otherwise both are hidden.
     */
    private fun setChartImage(views: RemoteViews, stock: Stock, textSize: Int) {
        if (prefs.getShowValues(widgetId)) {
            val aboveIconId = R.id.chart
            views.setViewVisibility(aboveIconId, View.VISIBLE)
            val belowIconId = R.id.holdingsChart
            views.setViewVisibility(belowIconId, View.VISIBLE)
            if (showHoldings) {
                views.setImageViewBitmap(belowIconId, StockIcons.createBitmap(stock, getCellSize(context, textSize)))
            } else {
                views.setImageViewBitmap(aboveIconId, StockIcons.createBitmap(stock, getWidgetSize(context, textSize)))
            }
        } else {
            val aboveIconId = R.id.chart
            views.setViewVisibility(aboveIconId, View.GONE)
            val belowIconId = R.id.holdingsChart
            views.setViewVisibility(belowIconId, View.GONE)
        }
    }

    /**
     * Returning null lets the host use its default loading view, and with one view type every row
     * shares the widgetStockItem layout.
     */
    override fun getLoadingView(): Nothing? = null
    override fun getViewTypeCount(): Int = 1
    /**
     * Ids are just positions and are declared unstable, so the host cannot keep a row across a
     * change in list order.
     */
    override fun getItemId(rawPosition: Int): Long = rawPosition.toLong()
    override fun hasStableIds(): Boolean = false

    /**
     * If the category is null, the list stays empty and getCount returns 0.
     */
    override fun onDataSetChanged() {
        category = WidgetUtils.getCategory(widgetId, prefs, quoteCache, repository)
        portfolioMode = prefs.getPortfolioMode(widgetId)
        holdingsMode = prefs.getHoldingsMode(widgetId)
        // Holdings rows are used only for a portfolio category whose widget is set to HOLDINGS.
        showHoldings = category?.type == Category.Type.PORTFOLIO && portfolioMode == PortfolioMode.HOLDINGS
        stocks.clear()
        var categoryStocks = category?.stocks
        if (categoryStocks != null) {
            // This attaches the cached quote to each stock in place, so the rendering code reads
            // prices and changes from stock.quote.
            categoryStocks.forEach { stock -> stock.quote = quoteCache.quoteDao.getQuote(stock.symbol) }

            // The market category lists only priced stocks, largest market cap first
            if (category?.id == repository.marketGainers.value.id) {
                categoryStocks = categoryStocks
                    .filter { stock -> stock.quote?.regularMarketPrice != null }
                    .sortedWith(MarketCapComparator())
            }
        }

        // addAll runs after clear, so repeated refreshes do not duplicate rows.
        stocks.addAll(categoryStocks ?: emptyList())
    }

    override fun onCreate() {
        // If the extra is missing, the id is INVALID_APPWIDGET_ID.
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        prefs = WidgetPreferences(context)
        stocks = mutableListOf()
    }

    override fun onDestroy() {

    }

    /**
     * The arguments are passed to compareValues in reverse, which gives descending order: caps of
     * 5 and 10 put 10 first. Because compareValues ranks null lowest, stocks with no market cap
     * sort last.
     */
    private class MarketCapComparator : Comparator<Stock>  {
        override fun compare(first: Stock, second: Stock): Int {
            return compareValues(second.quote?.marketCap, first.quote?.marketCap)
        }
    }

    companion object {
        /**
         * The stock-row icon spans twice the text size minus one, e.g. 13 gives 25 sp, converted
         * to pixels.
         */
        fun getWidgetSize(context: Context, size: Int): Int {
            return DisplayUtils.convertSpToPx(context, size * 2 - 1f)
        }

        /**
         * The holdings-row icon is just the text size in sp converted to pixels, e.g. 13 sp.
         */
        fun getCellSize(context: Context, size: Int): Int {
            return DisplayUtils.convertSpToPx(context, size.toFloat())
        }
    }
}
