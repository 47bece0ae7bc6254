/*
 * Lets the user configure one stock-pair home-screen widget and returns the result to the widget
 * host. On create it reads the widget id and sets a canceled result. It then fills the settings
 * rows and a live preview, and watches the view model for search results and the chosen stock.
 * Background, corners, text color and text size changes arrive as EventBus events while the
 * activity is started. Each change updates the fields and repaints the preview. The save button
 * writes every field to WidgetPreferences under the widget id, asks for a widget update, schedules
 * the periodic worker and finishes with RESULT_OK.
 */
package com.solderex.common.ui.widget.config.stock_pair

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import backgroundcolor.CornersChangedEvent
import com.solderex.common.R
import com.solderex.common.databinding.ActivityWidgetConfigStockPairBinding
import com.solderex.common.model.Stock
import com.solderex.common.ui.widget.config.stock_pair.Hilt_StockPairWidgetConfigActivity as BaseActivity
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.common.dialog.search_stock.SearchStockDialog
import com.solderex.common.ui.widget.config.common.dialog.background_color.BackgroundColorDialog
import com.solderex.common.ui.widget.config.common.dialog.corners.CornersDialog
import com.solderex.common.ui.widget.config.common.dialog.text_color.TextColorDialog
import com.solderex.common.ui.widget.config.common.dialog.text_size.TextSizeDialog
import com.solderex.common.widget.service.UpdateStocksWidgetWorker
import app.di2.AppGlobals
import garrarix.ChooseCornersEvent
import dagger.hilt.android.AndroidEntryPoint
import app.widget.WidgetUtils
import javax.inject.Inject
import network.NetworkChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.widget.preferences.WidgetPreferences
import screens.Destination
import event.stock.StockEvent as StocksSelectedEvent
import app.widget2.WidgetResources
import textcolor.ThemeChangedEvent
import textsize.TextSizeChangedEvent
import app.calendar2.DateFormatter
import app.calendar2.NumberFormatter
import app.calendar2.PowerSaveChecker
import app.calendar2.StockIcons

/**
 * Stock pair widget config activity.
 */
@AndroidEntryPoint
class StockPairWidgetConfigActivity : BaseActivity<ActivityWidgetConfigStockPairBinding>() {

    /**
     * Added as a lifecycle observer in onCreate; supplies portfolios, markets, search results and
     * the selected stock.
     */
    private val viewModel by viewModels<StockPairWidgetConfigViewModel>()

    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var network: NetworkChecker

    /**
     * Replaced by the id from the launch extras; the value saved preferences are keyed by.
     */
    private var appWidgetId = 0
    /**
     * The same intent carries the widget id for both the early RESULT_CANCELED and the final
     * RESULT_OK.
     */
    private var resultIntent: Intent? = null

    // Customizable parameters
    private var backgroundType = 0
    /**
     * 0 means black text and any other value means white, as in applyTextColor and
     * updateTextColorLabel.
     */
    private var textColorType = 0
    /**
     * Color resource id derived from textColorType; read by every preview binder at call time.
     */
    private var textColorRes = 0
    /**
     * Fraction from 0 to 1 set from the seek bar percent, e.g. progress 45 gives 0.45.
     */
    private var backgroundAlpha = 0.6f
    /**
     * 1 shows the rounded label; any other value shows square.
     */
    private var corners = 1
    private var textSizes = DEFAULT_TEXT_SIZES
    private var textSize = 22f

    override val bindingInflater: (LayoutInflater) -> ActivityWidgetConfigStockPairBinding
        get() = ActivityWidgetConfigStockPairBinding::inflate

    override val activityClass: Class<StockPairWidgetConfigActivity>
        get() = StockPairWidgetConfigActivity::class.java

    /**
     * Order matters: the result intent exists before any UI. setupViews sets textColorRes before
     * observeViewModel can bind a stock into the preview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readAppWidgetId()
        lifecycle.addObserver(viewModel)

        setupViews()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop. Visibility is rechecked on every
        // start, so a power-save or data-saver change is picked up on return.
        eventBus.register(this)
        updateAdVisibility()
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Request code 1 matches the navigate call in showStockChooser. The returned stock is wrapped
     * in a one-element list and handed to the view model as if it came from the event bus.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val stock: Stock? = data.getParcelableExtra("EXTRA_RESULT_STOCK")
                    if (stock != null) {
                        val event = StocksSelectedEvent(listOf(stock))
                        viewModel.onEvent(event)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseCornersEvent) = applyBackground(backgroundType, event.corners)

    /**
     * Takes the background type from the event but keeps the current corners; the corners event
     * above does the reverse. Both go through applyBackground, which may also switch the text
     * color.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CornersChangedEvent) = applyBackground(event.backgroundType, corners)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ThemeChangedEvent) = applyTextColor(event.type)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextSizeChangedEvent) = applyTextSize(event.size)

    /**
     * Methods private.
     */
    private fun readAppWidgetId() {
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // finish does not return from this method, so the result intent and canceled result below
        // are still set.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish()

        resultIntent = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // A canceled result is set up front so that leaving without saving reports cancellation to
        // the widget host.
        setResult(RESULT_CANCELED, resultIntent)
    }

    private fun setupViews() {
        // Starts as background 0 with white text, the same pairing applyBackground forces for type
        // 0.
        backgroundType = 0
        textColorType = 1
        textColorRes = android.R.color.white

        // Toolbar
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        updateBackgroundLabel()
        updateCornersLabel()
        updateTextColorLabel()
        updateTextSizeLabel()
        setupSeekBar()

        // Each settings row opens its dialog. The labels beside them are refreshed only through
        // the update*Label methods.
        binding.controlsLayout.setOnClickListener { showStockChooser() }
        binding.headerLayout.setOnClickListener {
            BackgroundColorDialog.newInstance().showWithClassTag(supportFragmentManager)
        }
        binding.subtitleLayout.setOnClickListener {
            CornersDialog.newInstance().showWithClassTag(supportFragmentManager)
        }
        binding.durationLayout.setOnClickListener {
            TextColorDialog.newInstance().showWithClassTag(supportFragmentManager)
        }
        binding.queueLayout.setOnClickListener {
            TextSizeDialog.newInstance(textSizes).showWithClassTag(supportFragmentManager)
        }
        binding.fab.setOnClickListener { saveWidget() }
    }

    private fun observeViewModel() {
        // The pair's first value is the dialog's first argument and its list becomes the stock
        // array.
        viewModel.stocksEvent.observe(this) { stocks ->
            if (stocks != null) {
                showSearchResults(stocks)
            }
        }
        // Every new selection refreshes both the header row and the preview.
        viewModel.selectedStock.observe(this) { stock -> bindStock(stock!!) }
    }

    private fun saveWidget() {
        // Without a selected stock the save button does nothing, and nothing is written.
        val stock = viewModel.selectedStock.value ?: return
        // All six settings are written before requestUpdate, so the provider redraw sees the new
        // values.
        WidgetPreferences(this).apply {
            saveStock(stock, appWidgetId)
            saveAlpha(backgroundAlpha, appWidgetId)
            saveBackgroundType(backgroundType, appWidgetId)
            saveTextColorType(textColorType, appWidgetId)
            saveTextSize(textSize, appWidgetId)
            saveCorners(corners, appWidgetId)
        }
        viewModel.resetPreferences()
        WidgetUtils.requestUpdate(applicationContext, AppGlobals.stockPairWidgetProvider.java)
        UpdateStocksWidgetWorker.Scheduler.schedulePeriodic(applicationContext)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showStockChooser() {
        // Tablets get a chooser listing every portfolio first, then every market, each prefixed by
        // a localized word; a portfolio named Tech becomes the portfolio string, a colon and Tech.
        // Other devices open the search screen and receive the stock in onActivityResult.
        if (resources.getBoolean(R.bool.is_tablet)) {
            val portfolioNames =
                viewModel.portfolios.map { "${getString(R.string.portfolio)}: ${it.name}" }
            val marketNames =
                viewModel.markets.entries.map { "${getString(R.string.market)}: ${it.value.name}" }
            val items = (portfolioNames + marketNames).toTypedArray<CharSequence>()
            ItemChooserDialog.newInstance(getString(R.string.choose_source), items)
                .showWithClassTag(supportFragmentManager)
        } else {
            navigation.navigate(Destination.SEARCH, 1, null)
        }
    }

    /**
     * Only backgrounds 0 and 1 force a text color; types 2 to 5 keep the current one. For example,
     * background 1 sets textColorType to 0, so the preview turns black. The final applyTextColor
     * call repaints the preview, and with it the change color that depends on the background.
     */
    private fun applyBackground(background: Int, corners: Int) {
        this.backgroundType = background
        this.corners = corners
        // Automatically change text color for certain backgrounds
        when (background) {
            // Dark
            0 -> textColorType = 1
            // Light
            1 -> textColorType = 0
        }
        binding.includedBinding.backgroundImageView.setImageResource(
            WidgetResources.getChangeIconRes(background, corners)
        )
        updateBackgroundLabel()
        updateCornersLabel()
        applyTextColor(textColorType)
    }

    /**
     * Any type other than 0 maps to white, matching the label logic. The preview is rebound only
     * if a stock is already selected.
     */
    private fun applyTextColor(type: Int) {
        this.textColorType = type
        textColorRes = if (type == 0) {
            android.R.color.black
        } else {
            android.R.color.white
        }
        binding.includedBinding.symbolImageView.setImageResource(
            WidgetResources.getSortBackgroundRes(type)
        )
        updateTextColorLabel()
        viewModel.selectedStock.value?.let { bindStockToPreview(it) }
    }

    /**
     * Only the preview price takes the new size. The label drops the fraction, so 22.5 shows as
     * 22.
     */
    private fun applyTextSize(size: Float) {
        this.textSize = size
        updateTextSizeLabel()
        binding.includedBinding.priceTextView.textSize = size
    }

    private fun updateAdVisibility() {
        // The content frame shows only while power save or data saver is on; otherwise it is
        // removed from layout.
        binding.contentFrame.visibility =
            if (PowerSaveChecker.isPowerSaveOn(this) || network.isDataSaverEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateTextColorLabel() {
        binding.durationTextView.text = when (textColorType) {
            0 -> getString(R.string.color_black)
            else -> getString(R.string.color_white)
        }
    }

    private fun updateTextSizeLabel() {
        binding.queueTextView.text = "${textSize.toInt()}"
    }

    private fun updateCornersLabel() {
        when (corners) {
            1 -> binding.subtitleTextView.text = getString(R.string.corners_rounded)
            else -> binding.subtitleTextView.text = getString(R.string.corners_square)
        }
    }

    private fun updateBackgroundLabel() {
        // Background 0 and any unlisted value both show the black label.
        binding.titleTextView.text = when (backgroundType) {
            1 -> getString(R.string.color_white)
            2 -> getString(R.string.option_2)
            3 -> getString(R.string.option_3)
            4 -> getString(R.string.option_4)
            5 -> getString(R.string.option_5)
            else -> getString(R.string.color_black)
        }
    }

    private fun showSearchResults(result: Pair<String, List<Stock>>) {
        SearchStockDialog.newInstance(
            result.first,
            result.second.toTypedArray()
        ).showWithClassTag(supportFragmentManager)
    }

    private fun bindStock(stock: Stock) {
        bindStockHeader(stock)
        bindStockToPreview(stock)
    }

    private fun bindStockHeader(stock: Stock) {
        // Falls back to the symbol when the stock has no display name; the preview uses the same
        // rule.
        binding.stockTextView.text = stock.displayName ?: stock.symbol
        StockIcons.loadIcon(binding.stockIcon, stock)
    }

    /**
     * Reads textColorRes as it stands, so callers must set the color before calling, as
     * applyTextColor does.
     */
    private fun bindStockToPreview(stock: Stock) {
        binding.includedBinding.nameTextView.text = stock.displayName ?: stock.symbol
        binding.includedBinding.nameTextView.setTextColor(ContextCompat.getColor(this, textColorRes))
        StockIcons.loadIcon(binding.includedBinding.widgetStockIcon, stock)
        bindPrice(stock)
        bindChange(stock)
        bindTime(stock)
    }

    private fun bindPrice(stock: Stock) {
        binding.includedBinding.priceTextView.setTextColor(ContextCompat.getColor(this, textColorRes))
        // A missing quote or missing price both lead to the fixed text.
        val price = if (stock.quote?.regularMarketPrice != null) {
            NumberFormatter.format(stock.quote?.regularMarketPrice, true, false)
        } else {
            "25,187.7"
        }
        binding.includedBinding.priceTextView.text = price
    }

    private fun bindChange(stock: Stock) {
        val changePercent = if (stock.quote?.regularMarketChangePercent != null) {
            stock.quote?.getDisplayChangePercent(true)
        } else {
            "+3.40%"
        }
        binding.includedBinding.changeTextView.text = changePercent
        // The color depends on the quote and on both background and text color type, so it changes
        // when either setting does.
        val colorRes = WidgetResources.getQuoteColor(stock.quote, backgroundType, textColorType)
        binding.includedBinding.changeTextView.setTextColor(ContextCompat.getColor(this, colorRes))
    }

    private fun bindTime(stock: Stock) {
        binding.includedBinding.timeTextView.setTextColor(ContextCompat.getColor(this, textColorRes))
        if (stock.quote?.regularMarketTime != null) {
            // The quote time is multiplied by 1000 before formatting, so 1 becomes 1000.
            val time = DateFormatter.formatTime(stock.quote?.regularMarketTime!! * 1000)
            binding.includedBinding.timeTextView.text = time
        } else {
            binding.includedBinding.timeTextView.text = "10:26"
        }
    }

    private fun setupSeekBar() {
        // The percent label and preview alpha come from the same progress value, e.g. 60 gives the
        // label 60% and alpha 0.6.
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                backgroundAlpha = progress / 100f
                binding.positionTextView.text = "$progress%"
                binding.includedBinding.backgroundImageView.alpha = backgroundAlpha
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The listener is attached first, so this assignment, if it changes the progress, runs the
        // same path and fills the label and preview. With the default 0.6 it sets 60.
        binding.seekBar.progress = (backgroundAlpha * 100f).toInt()
    }

    companion object {
        /**
         * Eleven sizes from 17 to 27, passed as strings to the text size dialog; the default size
         * 22 is among them.
         */
        private val DEFAULT_TEXT_SIZES = listOf("17", "18", "19", "20", "21", "22", "23", "24", "25", "26",
            "27").toTypedArray()
    }
}
