/*
 * Shows a full-screen price chart for one stock, with a line or candle view above an optional
 * volume bar chart. onCreate builds the renderers and period buttons, then observes the view
 * model's LiveData: stock updates fill the header, chart data redraws every renderer, and chart
 * type events swap the visible price chart. The period radio group maps each button to a
 * ChartRange sent to the view model, and the logo view switches chart type. Network callbacks are
 * registered from onStart to onStop and forwarded to the view model and the connectivity banner.
 * The view model's stock must already be set before setupCharts runs, because it is read there
 * with !!.
 */
package com.solderex.common.ui.large_chart

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import chart.BarChartRenderer
import chart.CandleChartRenderer
import chart.LineChartRenderer
import com.solderex.common.base.activity.NetworkManager
import com.solderex.common.databinding.ActivityLargeChartBinding
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType
import dagger.hilt.android.AndroidEntryPoint
import common.childViews
import javax.inject.Inject
import ui.network.ConnectivityBanner
import app.preferences.AppPreferences
import com.solderex.common.R.drawable as AppDrawables
import com.solderex.common.R.attr as BackgroundRes
import com.solderex.common.R.font as FontRes
import com.solderex.common.R.menu as RMenu
import app.res.ResourceIds
import app.calendar2.DisplayUtils
import app.calendar2.StockViews

@AndroidEntryPoint
class LargeChartActivity :
    Hilt_LargeChartActivity<ActivityLargeChartBinding>(),
    ConnectivityBanner.ConnectivityListener,
    NetworkManager.NetworkListener {

    companion object

    @Inject
    lateinit var preferences: AppPreferences

    private val viewModel: LargeChartViewModel by viewModels()

    private lateinit var networkSnackbar: ConnectivityBanner
    private lateinit var lineChartManager: LineChartRenderer
    private lateinit var candleChartManager: CandleChartRenderer
    private lateinit var barChartManager: BarChartRenderer

    /**
     * Both fields hold the same bold font, so the regular/bold swap in the period listener makes
     * no visible difference.
     */
    private lateinit var regularTypeface: Typeface
    private lateinit var boldTypeface: Typeface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        // Renderers and buttons are set up before any observer is attached, so LiveData callbacks
        // never reach an uninitialised lateinit renderer.
        setupCharts()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        networkSnackbar.updateState()
    }

    override fun onStart() {
        super.onStart()
        // Listeners are added here and removed in onStop, so neither this activity nor the banner
        // gets network callbacks while stopped.
        networkManager.addListener(this)
        networkManager.addListener(networkSnackbar)
    }

    override fun onStop() {
        super.onStop()
        networkManager.removeListener(this)
        networkManager.removeListener(networkSnackbar)
    }

    override fun onNetworkResumed() {
        viewModel.onNetworkResumed()
    }

    override fun onNetworkLost() {
        viewModel.onNetworkLost()
    }

    private fun observeViewModel() {
        // Comparing with true treats a null value as hidden.
        viewModel.progress.observe(this) { value ->
            setProgressVisible(value == true)
        }

        // Only true acts; false hides nothing, and charts reappear through the chartData and
        // chartTypeEvent paths.
        viewModel.noData.observe(this) { value ->
            if (value == true) {
                hideCharts()
            }
        }

        viewModel.chartData.observe(this) { chartData ->
            chartData?.let {
                // The chart type is read from the view model when data arrives. The stock is read
                // with !!, so chart data emitted before a stock would throw.
                val chartType = viewModel.chartType
                val stock = viewModel.stock.value!!
                renderChart(it, chartType, stock)
            }
        }

        // A type event only swaps visibility and the logo icon; the renderers already hold data
        // for both types.
        viewModel.chartTypeEvent.observe(this) { chartType ->
            chartType?.let {
                showChartType(chartType)
            }
        }

        viewModel.stock.observe(this) { stock ->
            stock?.let {
                binding.subtitleView.text = stock.displayName
                binding.errorText.text = stock.displaySymbolWithContract
                // "N/A" is shown when there is no quote or the display price is null.
                val price = stock.quote?.getDisplayPrice() ?: "N/A"
                binding.emptyView.text = price
                StockViews.bindChange(
                    binding.changeTextView,
                    stock.quote?.regularMarketChange,
                    stock.quote?.regularMarketChangePercent
                )
            }
        }
    }

    override val bindingInflater: (LayoutInflater) -> ActivityLargeChartBinding get() =
        ActivityLargeChartBinding::inflate

    override val activityClass: Class<LargeChartActivity> get() = LargeChartActivity::class.java

    private fun setupCharts() {
        boldTypeface = ResourcesCompat.getFont(this, FontRes.BOLD)!!
        // both selection states use the same font
        regularTypeface = boldTypeface

        networkSnackbar = ConnectivityBanner(binding.coordinatorLayout, this)

        lineChartManager = LineChartRenderer(
            binding.lineChart,
            preferences.theme,
            true,
            true,
            true,
            true
        )
        candleChartManager = CandleChartRenderer(
            binding.candleChart,
            preferences.theme,
            true,
            true
        )
        barChartManager = BarChartRenderer(binding.barChart, preferences.theme, false, false, false)

        setupPeriodButtons()
        // All charts start invisible; renderChart and showChartType reveal them once data arrives.
        binding.candleChart.visibility = View.INVISIBLE
        binding.lineChart.visibility = View.INVISIBLE
        binding.barChart.visibility = View.INVISIBLE
        // This runs after setupPeriodButtons, so GONE overrides the visibility that
        // updateLogoVisibility set there.
        if (viewModel.stock.value!!.isBloomberg) {
            binding.logoView.visibility = View.GONE
        }
        binding.logoView.setOnClickListener { onLogoClick() }
        binding.refreshButton.setOnClickListener { onRefreshClick(it) }
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun setupPeriodButtons() {
        // Crypto shows the 1h button. Bloomberg hides 1h and 8; mutual funds hide 1h, 1 and 5;
        // every other type hides 1h.
        if (viewModel.stock.value?.type == Quote.Type.CRYPTOCURRENCY) {
            binding.radioButton2.visibility = View.VISIBLE
        } else if (viewModel.stock.value!!.isBloomberg) {
            binding.radioButton2.visibility = View.GONE
            binding.radioButton8.visibility = View.GONE
        } else if (viewModel.stock.value!!.type == Quote.Type.MUTUALFUND) {
            binding.radioButton2.visibility = View.GONE
            binding.radioButton1.visibility = View.GONE
            binding.radioButton5.visibility = View.GONE
        } else {
            binding.radioButton2.visibility = View.GONE
        }

        // DAY_1_FUTURE shares the 1d button with DAY_1, and any unmapped range falls back to that
        // button.
        val periodChecked = when (viewModel.chartRange) {
            ChartRange.HOUR_1 -> binding.radioButton2
            ChartRange.DAY_1, ChartRange.DAY_1_FUTURE -> binding.radioButton1
            ChartRange.DAY_5 -> binding.radioButton5
            ChartRange.MONTH_1 -> binding.radioButton3
            ChartRange.MONTH_6 -> binding.radioButton7
            ChartRange.YEAR_1 -> binding.radioButton4
            ChartRange.YEAR_5 -> binding.radioButton6
            ChartRange.MAX -> binding.radioButton8
            else -> binding.radioButton1
        }
        // The initial check happens before the listener is attached at the next step, so it does
        // not call changeChartRange.
        selectPeriodButton(periodChecked)

        updateLogoVisibility()
        binding.chartPeriodsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (viewModel.chartType == ChartType.LINE) {
                lineChartManager.refreshChartClicks()
            } else {
                candleChartManager.refreshChartClicks()
            }

            // Every child is cast to RadioButton, so any other view in the group would throw
            // ClassCastException.
            binding.chartPeriodsRadioGroup.childViews().forEach {
                it as RadioButton
                it.typeface = regularTypeface
            }
            binding.chartPeriodsRadioGroup.findViewById<RadioButton>(checkedId).typeface = boldTypeface

            // This reverses the mapping above. The 1d button gives DAY_1_FUTURE for futures, so a
            // future's range round-trips to the same button. Any unknown id becomes MAX.
            val chartRange = when (checkedId) {
                ResourceIds.chart_period_1h -> ChartRange.HOUR_1
                ResourceIds.chart_period_1d -> if (viewModel.stock.value!!.type == Quote.Type.FUTURE) {
                    ChartRange.DAY_1_FUTURE
                } else {
                    ChartRange.DAY_1
                }
                ResourceIds.chart_period_5d -> ChartRange.DAY_5
                ResourceIds.chart_period_1m -> ChartRange.MONTH_1
                ResourceIds.chart_period_6m -> ChartRange.MONTH_6
                ResourceIds.chart_period_1y -> ChartRange.YEAR_1
                ResourceIds.chart_period_5y -> ChartRange.YEAR_5
                else -> ChartRange.MAX
            }
            viewModel.changeChartRange(chartRange)
            // Choosing 1h for a crypto stock in candle view triggers the logo's click handler,
            // which asks the view model to switch type. The check reads chartType just after
            // changeChartRange. updateLogoVisibility then hides the logo for that range, so the
            // user cannot toggle it there.
            if (checkedId == ResourceIds.chart_period_1h) {
                if (viewModel.chartType == ChartType.CANDLE) {
                    if (viewModel.stock.value?.type == Quote.Type.CRYPTOCURRENCY) {
                        binding.logoView.callOnClick()
                    }
                }
            }
            updateLogoVisibility()
        }
    }

    private fun onLogoClick() {
        viewModel.switchChartType()
    }

    private fun onRefreshClick(view: View) {
        // The menu opens right-aligned on the tapped view, styled by the popup theme attribute,
        // with no extra style resource.
        val popupMenu = PopupMenu(
            this,
            view,
            Gravity.RIGHT,
            BackgroundRes.POPUP_MENU,
            0
        )
        popupMenu.inflate(RMenu.large_chart)
        // Returning true consumes every item click, but only action_refresh does anything.
        popupMenu.setOnMenuItemClickListener { method ->
            when (method.itemId) {
                ResourceIds.action_refresh -> {
                    viewModel.refresh()
                }
            }
            true
        }
        popupMenu.show()
    }

    private fun updateLogoVisibility() {
        // The logo is hidden only for a crypto stock at the 1h range. INVISIBLE keeps its layout
        // space, so the header does not shift.
        val shouldBeInvisible = viewModel.chartRange == ChartRange.HOUR_1 &&
                viewModel.stock.value?.type == Quote.Type.CRYPTOCURRENCY
        if (shouldBeInvisible) {
            binding.logoView.visibility = View.INVISIBLE
        } else {
            binding.logoView.visibility = View.VISIBLE
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        // Posting to the UI thread makes this safe to call from a background callback. Showing
        // progress hides the no-data text; hiding progress leaves that text as it was.
        runOnUiThread {
            if (visible) {
                binding.footerBinding.noDataView.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * The chart container keeps its current visibility; only the three charts and the no-data view
     * change.
     */
    private fun hideCharts() {
        binding.lineChart.visibility = View.INVISIBLE
        binding.candleChart.visibility = View.INVISIBLE
        binding.barChart.visibility = View.INVISIBLE
        binding.footerBinding.noDataView.visibility = View.VISIBLE
    }

    /**
     * The else branch covers every type other than LINE. The bar chart's visibility is not touched
     * here; renderChart controls it.
     */
    private fun showChartType(chartType: ChartType) {
        when (chartType) {
            ChartType.LINE -> {
                binding.lineChart.visibility = View.VISIBLE
                binding.candleChart.visibility = View.INVISIBLE
                lineChartManager.refreshChartClicks()
                binding.logoView.setImageResource(AppDrawables.ic_timeline_24)
            }
            else -> {
                binding.lineChart.visibility = View.INVISIBLE
                binding.candleChart.visibility = View.VISIBLE
                candleChartManager.refreshChartClicks()
                binding.logoView.setImageResource(AppDrawables.ic_poll_24)
            }
        }
    }

    private fun selectPeriodButton(button: RadioButton) {
        button.isChecked = true
        button.typeface = boldTypeface
    }

    /**
     * All three renderers receive the same data whatever the type, so a later type switch needs no
     * reload. When volumes are invalid, the bar chart's container is removed and the price chart
     * gets 6dp bottom padding instead. showChartType runs last, so the price chart for the current
     * type becomes visible only after its data is set.
     */
    fun renderChart(
        chartData: ChartData,
        chartType: ChartType,
        stock: Stock
    ) {
        binding.footerBinding.noDataView.visibility = View.GONE
        lineChartManager.setChartData(chartData, stock)
        candleChartManager.setChartData(chartData, stock)
        barChartManager.setChartData(chartData, stock)

        if (chartData.volumesValid) {
            binding.chartContainer.visibility = View.VISIBLE
            binding.barChart.visibility = View.VISIBLE
            binding.priceChartContainer.setPadding(0, 0, 0, 0)
        } else {
            binding.chartContainer.visibility = View.GONE
            binding.priceChartContainer.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 6f))
        }
        showChartType(chartType)
    }
}
