/*
 * Drives a stocks widget configuration screen: it holds the widget's look (corners, style, theme,
 * text size, background alpha, display mode, value visibility) and redraws a live preview whenever
 * one changes. Start-up values come from saved widget preferences in update mode, read in onCreate
 * before the view exists, and setupViews then applies them. The view model's selected category
 * feeds the preview list and the totals rows. Option rows open dialogs, and their results arrive
 * back as EventBus events while the fragment is started. Each event handler funnels into
 * updateStyle, updateTheme or updateTextSize, which rebuild every dependent view.
 */
package com.solderex.common.ui.widget.config.stocks.fragment.config_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solderex.common.R
import com.solderex.common.model.Category
import com.solderex.common.model.Stock
import com.solderex.common.ui.common.dialog.item_chooser.ItemChooserDialog
import com.solderex.common.ui.widget.config.common.dialog.background_color.BackgroundColorDialog
import com.solderex.common.ui.widget.config.common.dialog.corners.CornersDialog
import com.solderex.common.ui.widget.config.common.dialog.text_color.TextColorDialog
import com.solderex.common.ui.widget.config.common.dialog.text_size.TextSizeDialog
import com.solderex.common.ui.widget.config.stocks.StocksWidgetConfigActivity
import com.solderex.common.view.recycler.EmptyRecyclerView
import common.getColor as getColorCompat
import garrarix.ChooseCornersEvent
import backgroundcolor.CornersChangedEvent
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SettingsBinding
import javax.inject.Inject
import app.markets.MarketDataSource
import portfolio.PortfolioMode
import network.NetworkChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.calendar2.PowerSaveChecker
import app.widget.preferences.WidgetPreferences
import app.widget2.WidgetResources
import textsize.TextSizeChangedEvent
import textcolor.ThemeChangedEvent
import app.ui.ItemAdapter
import app.widget.WidgetRates
import app.widget.WidgetUtils
import widgets.StockWidgetItem
import com.solderex.common.ui.widget.config.stocks.fragment.config_settings.Hilt_ConfigSettingsFragment as BaseDataBindingFragment

/**
 * Gives the categories in the same order the chooser dialog lists them.
 */
private fun ConfigSettingsViewModel.getCategories() = categories

@AndroidEntryPoint
internal class ConfigSettingsFragment : BaseDataBindingFragment<SettingsBinding>() {

    /**
     * Scoped to this fragment and added as a lifecycle observer in onCreate.
     */
    val viewModel: ConfigSettingsViewModel by viewModels()

    /**
     * Assigned only in setupRecyclerView, so updateAdapter must not run before setupViews.
     */
    private lateinit var adapter: ItemAdapter

    @Inject
    internal lateinit var resourceRepository: MarketDataSource

    @Inject
    lateinit var network: NetworkChecker

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Kept in the 0..1 range because it is always derived from the slider as progress / 100, e.g.
     * 60 becomes 0.6.
     */
    var backgroundAlpha: Float = 0.6f
    var corners = 0
        private set
    /**
     * A color resource id, not a color value; it is resolved through the context whenever it is
     * applied.
     */
    private var textColor = android.R.color.white
    private var textSizes = StocksWidgetConfigActivity.getTextSizes()
    var textSize = 13f
        private set
    var theme = 1
        private set
    var style = 1
        private set
    var showValues = true
        private set
    var displayMode = PortfolioMode.BASIC
        private set

    /**
     * Fires on every new category. Checking the first radio child triggers the group listener only
     * when that child was not already checked, and that listener resets displayMode. The preview
     * is then redrawn for the new category.
     */
    private fun observeCategory() {
        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            it?.let {
                binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)
                updateCategoryViews(category = it)
                updateTotals(category = it)
                updateAdapter(items = createStockItems(stocks = it.stocks))
            }
        }
    }

    /**
     * The listener is attached before the initial progress is set, so the starting alpha (default
     * 0.6 gives progress 60 and label "60%") is pushed to the preview.
     */
    private fun setupSeekBar() {
        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                backgroundAlpha = progress / 100f
                binding.sliderText.text = "$progress%"
                binding.includedBinding.backgroundImage.alpha = backgroundAlpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }
        })
        binding.slider.progress = (backgroundAlpha * 100f).toInt()
    }

    /**
     * The radio buttons' child order must match PortfolioMode's declaration order, because the
     * checked child's index picks the enum entry directly.
     */
    private fun setupGroupListener() {
        binding.radioGroup.setOnCheckedChangeListener { radioGroup, id ->
            val index = radioGroup.indexOfChild(requireView().findViewById(id))
            displayMode = PortfolioMode.values()[index]
            updateTotals(viewModel.selectedCategory.value)
            updateStocks()
        }
    }

    /**
     * The XML list is swapped for an EmptyRecyclerView at child index 0 with the old layout
     * params, so the replacement keeps the original position and size in the container.
     */
    private fun setupRecyclerView() {
        // Get main params
        val lp = binding.includedBinding.listView.layoutParams
        // Exchange main recycler view with empty
        binding.includedBinding.listContainer.removeView(binding.includedBinding.listView)
        val recyclerView = EmptyRecyclerView(context!!)
        binding.includedBinding.listContainer.addView(recyclerView, 0, lp)
        // Setup empty view
        binding.includedBinding.emptyView.visibility = View.VISIBLE
        binding.includedBinding.emptyView.setOnClickListener {
            // Only portfolios pass their id. Watchlists and a missing category fall back to -1.
            val categoryId = viewModel.selectedCategory.value
                ?.takeIf { it.type == Category.Type.PORTFOLIO }
                ?.id?.toLong() ?: -1L
            WidgetUtils.openPortfolio(requireContext(), categoryId)
        }
        // Setup adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter(items = mutableListOf()).apply {
            attachRecyclerView(recyclerView)
        }
    }

    /**
     * Theme 0 shows the dark label and any other value shows the light one.
     */
    private fun updateHeaderText() {
        binding.radioText.text = if (theme == 0) {
            getString(R.string.menu_theme_dark)
        } else {
            getString(R.string.menu_theme_light)
        }
    }

    private fun updateTextSizeLabel() {
        binding.optionText.text = textSize.toInt().toString()
    }

    /**
     * The order here matters: the adapter must exist before updateStyle, because updateStyle calls
     * updateTheme, which rebuilds the stock items.
     */
    private fun setupViews() {
        setupRecyclerView()
        updateTextSizeLabel()
        setupSeekBar()
        setupGroupListener()
        binding.includedBinding.timeText.text = "10:26"
        // Applies the corners and style that loadPreferences (or the defaults) set, which also
        // fixes the theme and the text colors.
        updateStyle(corners, style)
        binding.rowLayout.setOnClickListener {
            showCategoryChooser()
        }
        binding.contentLayout.setOnClickListener {
            BackgroundColorDialog
                .newInstance()
                .showWithClassTag(childFragmentManager)
        }
        binding.switchLayout.setOnClickListener {
            CornersDialog
                .newInstance()
                .showWithClassTag(childFragmentManager)
        }
        binding.radioLayout.setOnClickListener {
            TextColorDialog
                .newInstance()
                .showWithClassTag(childFragmentManager)
        }
        binding.optionLayout.setOnClickListener {
            TextSizeDialog
                .newInstance(items = textSizes)
                .showWithClassTag(childFragmentManager)
        }
        // Tapping the whole row toggles the checkbox, so the change goes through the checkbox
        // listener below.
        binding.sliderLayout.setOnClickListener {
            binding.checkBox.performClick()
        }
        binding.checkBox.setOnCheckedChangeListener { _, b ->
            showValues = b
            updateStocks()
        }
    }

    /**
     * Each label is prefixed by the category type, e.g. a portfolio named Main shows as
     * "Portfolio: Main".
     */
    private fun showCategoryChooser() {
        val items = mutableListOf<CharSequence>()
        viewModel.getCategories().forEach {
            val header = if (it.type == Category.Type.PORTFOLIO) {
                getString(R.string.portfolio)
            } else {
                getString(R.string.watchlist)
            }
            items.add("$header: ${it.name}")
        }
        ItemChooserDialog
            .newInstance(
                getString(R.string.select_category_for_widget),
                items.toTypedArray()
            )
            .showWithClassTag(childFragmentManager)
    }

    /**
     * A null category gives an empty list, which shows the empty view.
     */
    private fun updateStocks() {
        updateAdapter(createStockItems(viewModel.selectedCategory.value?.stocks))
    }

    /**
     * Stores both values first, because the label, background and theme helpers read the fields
     * rather than the parameters.
     */
    private fun updateStyle(
        corners: Int,
        style: Int
    ) {
        this.corners = corners
        this.style = style
        // Values 0 and 1 come with a fixed theme
        when (corners) {
            0 -> theme = 1
            1 -> theme = 0
        }
        binding.includedBinding.backgroundImage.setImageResource(
            WidgetResources.getChangeIconRes(corners, style)
        )
        updateCornersLabel()
        updateStyleLabel()
        updateBackground()
        updateTheme(theme)
    }

    /**
     * Re-renders the stock list and totals after the text color changes, since both read theme
     * when they are built.
     */
    private fun updateTheme(theme: Int) {
        this.theme = theme
        this.textColor = WidgetResources.getTextColorOnLight(theme)
        binding.includedBinding.sortIcon.setImageResource(
            WidgetResources.getSortIconRes(theme)
        )
        binding.includedBinding.sortBackground.setImageResource(
            WidgetResources.getSortBackgroundRes(theme)
        )
        binding.includedBinding.categoryName.setTextColor(
            requireContext().getColorCompat(this.textColor)
        )
        binding.includedBinding.timeText.setTextColor(
            requireContext().getColorCompat(this.textColor)
        )
        binding.includedBinding.emptyView.setTextColor(
            requireContext().getColorCompat(this.textColor)
        )
        updateHeaderText()
        updateStocks()
        updateTotals(viewModel.selectedCategory.value)
    }

    /**
     * The totals rows use one unit less than the chosen size, e.g. 13 gives 12. The stock items
     * get the full size through createStockItems.
     */
    private fun updateTextSize(textSize: Float) {
        val size = textSize - 1f
        this.textSize = textSize
        updateTextSizeLabel()
        updateStocks()
        binding.includedBinding.totalLabel.textSize = size
        binding.includedBinding.totalValue.textSize = size
        binding.includedBinding.totalPercent.textSize = size
        binding.includedBinding.dayLabel.textSize = size
        binding.includedBinding.dayValue.textSize = size
        binding.includedBinding.dayPercent.textSize = size
    }

    /**
     * Re-evaluated on every onStart, so a power-save or data-saver change made while the screen
     * was hidden is picked up on return.
     */
    private fun updateAdVisibility() {
        val isCentralEnabled = PowerSaveChecker.isPowerSaveOn(requireContext())
        if (isCentralEnabled || network.isDataSaverEnabled()) {
            binding.pickerContainer.visibility = View.VISIBLE
        } else {
            binding.pickerContainer.visibility = View.GONE
        }
    }

    /**
     * The scale row and sort icon are shown only for portfolios and hidden for watchlists.
     */
    private fun updateCategoryViews(category: Category) {
        binding.scaleContainer.visibility = if (category.type == Category.Type.PORTFOLIO) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rowText.text = category.name
        binding.includedBinding.categoryName.text = category.name
        binding.includedBinding.sortIcon.visibility = if (category.type == Category.Type.PORTFOLIO) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The list and the empty view are mutually exclusive. An empty list shows the empty view.
     */
    private fun updateAdapter(items: List<StockWidgetItem>) {
        adapter.setItems(items)
        binding.includedBinding.emptyView.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * The totals block is visible only for a portfolio in HOLDINGS mode. Both rate rows are still
     * bound in every case, including a null category, which passes null stocks and currency.
     */
    private fun updateTotals(category: Category?) {
        binding.includedBinding.totalsLayout.visibility = if (category?.type == Category.Type.PORTFOLIO
            && displayMode == PortfolioMode.HOLDINGS
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The day and overall rows share the same binder and differ only in the rate factory and
        // the three view ids.
        fun bindDayChange() {
            StockWidgetItem.StockViewHolder.bindRate(
                view = requireView(),
                rate = WidgetRates.createDayRate(
                    context = requireContext(),
                    stocks = category?.stocks,
                    currency = category?.currency?.let { resourceRepository.getCurrency(it) }
                ),
                viewId = Triple(
                    R.id.day_change,
                    R.id.day_change_text,
                    R.id.day_change_percent
                ),
                widgetId = corners,
                colorMode = theme
            )
        }

        fun bindChange() {
            StockWidgetItem.StockViewHolder.bindRate(
                view = requireView(),
                rate = WidgetRates.createChangeRate(
                    context = requireContext(),
                    stocks = category?.stocks,
                    currency = category?.currency?.let { resourceRepository.getCurrency(it) }
                ),
                viewId = Triple(
                    R.id.change,
                    R.id.change_text,
                    R.id.change_percent
                ),
                widgetId = corners,
                colorMode = theme
            )
        }
        bindDayChange()
        bindChange()
    }

    /**
     * Each item snapshots the current fields, so changing any of them needs a rebuild through
     * updateStocks to show up. textSize goes in as imageSize, corners as widgetId, and showValues
     * as logoVisible.
     */
    private fun createStockItems(stocks: List<Stock>?): List<StockWidgetItem> {
        val items = mutableListOf<StockWidgetItem>()
        if (stocks == null) return items
        stocks.forEach {
            items.add(
                StockWidgetItem(
                    stock = it,
                    imageSize = textSize,
                    widgetId = corners,
                    colorMode = theme,
                    logoVisible = showValues,
                    portfolioMode = displayMode,
                    category = viewModel.selectedCategory.value
                )
            )
        }
        return items
    }

    /**
     * This runs from onCreate, so the activity must already be a StocksWidgetConfigActivity with
     * widgetId set. Outside update mode the field defaults are kept.
     */
    private fun loadPreferences() {
        val activity = requireActivity() as StocksWidgetConfigActivity
        val widgetId = activity.widgetId
        if (activity.isUpdateMode) {
            val prefs = WidgetPreferences(requireContext())
            displayMode = prefs.getPortfolioMode(widgetId)
            backgroundAlpha = prefs.getBackgroundAlpha(widgetId)
            corners = prefs.getCorners(widgetId)
            theme = prefs.getTheme(widgetId)
            textColor = WidgetResources.getTextColorOnLight(theme)
            // The text size is reset to 13 rather than read from preferences.
            textSize = 13f
            style = prefs.getStyle(widgetId)
            showValues = prefs.getShowValues(widgetId)
        }
    }

    /**
     * Maps corners values 2 to 5 to their own labels. Value 1 uses the light-theme string, and 0
     * or any unknown value uses the dark-theme string.
     */
    private fun updateCornersLabel() {
        binding.titleText.text = getString(
            when (corners) {
                1 -> {
                    R.string.menu_theme_light
                }
                2 -> {
                    R.string.menu_corners_percent_20
                }
                3 -> {
                    R.string.menu_corners_percent_32
                }
                4 -> {
                    R.string.menu_corners_percent_50
                }
                5 -> {
                    R.string.menu_corners_oval
                }
                else -> {
                    R.string.menu_theme_dark
                }
            }
        )
    }

    /**
     * Style 1 is labelled fill and any other value stroke.
     */
    private fun updateStyleLabel() {
        if (style == 1) {
            binding.switchText.text = getString(R.string.menu_style_fill)
        } else {
            binding.switchText.text = getString(R.string.menu_style_stroke)
        }
    }

    /**
     * Both preview bars share one resource chosen from corners.
     */
    private fun updateBackground() {
        val background = WidgetResources.getTextColorOnDark(corners)
        binding.includedBinding.topBackground.setBackgroundResource(background)
        binding.includedBinding.bottomBackground.setBackgroundResource(background)
    }

    /**
     * Registration is tied to start/stop, so dialog events are received only while the fragment is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        eventBus.register(this)
        updateAdVisibility()
    }

    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }

    /**
     * Views are set up before the category observer attaches, because observing can immediately
     * deliver a value that uses the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCategory()
    }

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> SettingsBinding
        get() = SettingsBinding::inflate

    override val bindingClass: Class<ConfigSettingsFragment>
        get() = ConfigSettingsFragment::class.java

    override val titleRes: Int
        get() = 0

    /**
     * Preferences must load here, before onViewCreated, so setupViews applies the saved values
     * rather than the defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPreferences()
        lifecycle.addObserver(viewModel)
    }

    /**
     * Changes only corners and keeps the current style.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CornersChangedEvent) {
        updateStyle(corners = event.corners, style = style)
    }

    /**
     * The event's corners field is used as the new style, while the corners value is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseCornersEvent) {
        updateStyle(corners = corners, style = event.corners)
    }

    /**
     * Bypasses updateStyle, so the corners-based theme override is not applied here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ThemeChangedEvent) {
        updateTheme(event.theme)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextSizeChangedEvent) {
        updateTextSize(event.textSize)
    }
}
