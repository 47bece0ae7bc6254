/*
 * Shows a stock's chart as line, candle and volume-bar views, with radio groups for the period and
 * chart type, a change label, placeholders and swipe-to-refresh. onViewCreated first builds the
 * renderers and typefaces and sets up the radio groups from the stock's type, then observes
 * ChartViewModel's LiveData: loading drives the progress bars, empty shows placeholders, chartData
 * feeds all three renderers, and chartTypeEvents swaps line and candle. User choices go back to
 * the view model through setRange and toggleType, and pulling to refresh calls requestRefresh.
 */
package com.solderex.common.ui.details.fragment.chart

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar2.DisplayUtils
import app.calendar2.StockViews
import app.preferences.AppPreferences
import app.ui.SwipeRefreshController
import chart.BarChartRenderer
import chart.CandleChartRenderer
import chart.LineChartRenderer
import com.solderex.common.R
import fragment.BaseBindingFragment
import com.solderex.common.databinding.FragmentChartBinding
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import screens.Destination

@AndroidEntryPoint
class ChartFragment : Hilt_ChartFragment<FragmentChartBinding>(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Supplies the theme passed to each of the three renderers.
     */
    @Inject
    lateinit var preferences: AppPreferences
    private val viewModel: ChartViewModel by viewModels()
    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var lineChartManager: LineChartRenderer
    private lateinit var candleChartManager: CandleChartRenderer
    private lateinit var barChartManager: BarChartRenderer
    private lateinit var regularTypeface: Typeface
    private lateinit var boldTypeface: Typeface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than per view, so the view model is added as a lifecycle
        // observer once per fragment instance.
        lifecycle.addObserver(viewModel)
    }

    override val titleRes get() = R.string.chart

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChartBinding get() =
        FragmentChartBinding::inflate

    override val bindingClass get() = ChartFragment::class.java

    /**
     * Only line and candle swap here; the bar chart's visibility is set in showChart. Any type
     * other than LINE, such as CANDLE, shows the candle chart, and INVISIBLE keeps the hidden
     * chart's space so both occupy the same spot.
     */
    private fun setChartTypeVisibility(type: ChartType) {
        when (type) {
            ChartType.LINE -> {
                binding.lineChart.visibility = View.VISIBLE
                binding.candleChart.visibility = View.INVISIBLE
            }
            else -> {
                binding.lineChart.visibility = View.INVISIBLE
                binding.candleChart.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The range's enum name is compared case-insensitively with "DAY_1", so DAY_1 hides the label
     * while DAY_1_FUTURE, whose name differs, keeps it visible.
     */
    private fun updateChangeView(data: ChartData, stock: Stock) {
        binding.changeTextView.visibility =
            if (data.chartRange.name.equals("DAY_1", true)) View.GONE else View.VISIBLE
        // The change is always taken from the line renderer, whichever chart type is showing.
        val change = lineChartManager.getChange(data, stock, true)
        StockViews.bindChange(binding.changeTextView, change.value, change.percent, false)
    }

    /**
     * Checking a button inside a group also fires that group's listener if one is attached, which
     * is why updateRangeSelection calls this before attaching its own.
     */
    private fun selectBold(button: RadioButton) {
        button.isChecked = true
        button.typeface = boldTypeface
    }

    private fun setupChartTypeListener() {
        // Requires the stock to be loaded when the view is created. For Bloomberg stocks the type
        // group is hidden and the top layout is set to 340dp high with an 8dp bottom margin; the
        // cast requires topLayout to sit in a FrameLayout.
        if (viewModel.stock.value!!.isBloomberg) {
            binding.chartTypesRadioGroup.visibility = View.GONE
            val params = binding.topLayout.layoutParams as FrameLayout.LayoutParams
            params.height = DisplayUtils.dpToPx(requireContext(), 340f)
            params.bottomMargin = DisplayUtils.dpToPx(requireContext(), 8f)
        }
        // Fires on user taps and also on the programmatic check in the period listener; either way
        // it calls toggleType rather than deriving the type from checkedId.
        binding.chartTypesRadioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            binding.chartTypesRadioGroup.children.forEach {
                (it as RadioButton).typeface = regularTypeface
            }
            val button = binding.chartTypesRadioGroup.findViewById<RadioButton>(checkedId)
            button.typeface = boldTypeface
            viewModel.toggleType()
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner so they stop before the binding goes away. A false
     * empty value does nothing; placeholders are hidden instead by showChart or
     * setRefreshing(true).
     */
    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) {
            it?.let { setRefreshing(it) }
        }
        viewModel.empty.observe(viewLifecycleOwner) {
            if (it == true) showLoading()
        }
        viewModel.chartData.observe(viewLifecycleOwner) {
            // The chart type is read from the view model when the data arrives, not passed along
            // with the data.
            it?.let { showChart(it, viewModel.type, viewModel.stock.value!!) }
        }
        viewModel.chartTypeEvents.observe(viewLifecycleOwner) {
            it?.let { setChartTypeVisibility(it) }
        }
    }

    /**
     * Crypto keeps fourthRadio visible; Bloomberg hides fourth and tenth, mutual funds hide
     * fourth, third and seventh, and every other type hides only fourth.
     */
    private fun updateRangeSelection() {
        when (viewModel.stock.value?.type) {
            Quote.Type.CRYPTOCURRENCY -> binding.fourthRadio.visibility = View.VISIBLE
            else -> when {
                viewModel.stock.value!!.isBloomberg -> {
                    binding.fourthRadio.visibility = View.GONE
                    binding.tenthRadio.visibility = View.GONE
                }
                viewModel.stock.value!!.type == Quote.Type.MUTUALFUND -> {
                    binding.fourthRadio.visibility = View.GONE
                    binding.thirdRadio.visibility = View.GONE
                    binding.seventhRadio.visibility = View.GONE
                }
                else -> {
                    binding.fourthRadio.visibility = View.GONE
                }
            }
        }
        // Maps the view model's current range to a button; ranges not listed fall back to
        // thirdRadio.
        val radioButton = when (viewModel.range) {
            ChartRange.HOUR_1 -> binding.fourthRadio
            ChartRange.DAY_1, ChartRange.DAY_1_FUTURE -> binding.thirdRadio
            ChartRange.DAY_5 -> binding.seventhRadio
            ChartRange.MONTH_1 -> binding.fifthRadio
            ChartRange.MONTH_6 -> binding.ninthRadio
            ChartRange.YEAR_1 -> binding.sixthRadio
            ChartRange.YEAR_5 -> binding.eighthRadio
            ChartRange.MAX -> binding.tenthRadio
            else -> binding.thirdRadio
        }
        // Runs before the period listener is attached, so this initial selection does not call
        // setRange.
        selectBold(radioButton!!)
        updateTypesVisibility()
        binding.chartPeriodsRadioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            binding.chartPeriodsRadioGroup.children.forEach {
                (it as RadioButton).typeface = regularTypeface
            }
            val button = binding.chartPeriodsRadioGroup.findViewById<RadioButton>(checkedId)
            button.typeface = boldTypeface
            // Maps the checked id back to a range. For radioButton0 a FUTURE stock gets
            // DAY_1_FUTURE and any other stock gets DAY_1; any id not matched gets MAX.
            val range = when (checkedId) {
                R.id.radioButton1 -> ChartRange.HOUR_1
                R.id.radioButton2 -> ChartRange.DAY_5
                R.id.radioButton3 -> ChartRange.MONTH_1
                R.id.radioButton4 -> ChartRange.MONTH_6
                R.id.radioButton5 -> ChartRange.YEAR_1
                R.id.radioButton6 -> ChartRange.YEAR_5
                else -> {
                    if (checkedId == R.id.radioButton0) {
                        if (viewModel.stock.value!!.type == Quote.Type.FUTURE) ChartRange.DAY_1_FUTURE else ChartRange.DAY_1
                    } else {
                        ChartRange.MAX
                    }
                }
            }
            viewModel.setRange(range)

            // hourly crypto range with candles selected: reset the chart type selection
            if (checkedId == R.id.radioButton1) {
                // Checking chartTypeButton1 fires the chart-type listener, which calls toggleType
                // on the view model.
                if (viewModel.type == ChartType.CANDLE) {
                    when (viewModel.stock.value?.type) {
                        Quote.Type.CRYPTOCURRENCY -> binding.chartTypesRadioGroup.check(R.id.chartTypeButton1)
                        else -> {}
                    }
                }
            }
            // Runs after setRange so the hourly-crypto rule sees the new range.
            updateTypesVisibility()
        }
    }

    /**
     * The renderers and typefaces must be assigned here before updateRangeSelection and the
     * listeners, which use them; all three charts start hidden until the first data arrives.
     */
    private fun setupCharts() {
        swipeRefreshManager =
            SwipeRefreshController(binding.swipeRefreshLayout, this)
        boldTypeface =
            ResourcesCompat.getFont(requireContext(), R.font.font3)!!
        // both selection states use the same font
        regularTypeface = boldTypeface
        lineChartManager =
            LineChartRenderer(binding.lineChart, preferences.theme, true)
        candleChartManager =
            CandleChartRenderer(binding.candleChart, preferences.theme)
        barChartManager =
            BarChartRenderer(binding.barChart, preferences.theme, drawValues = false)
        updateRangeSelection()
        setupChartTypeListener()
        binding.candleChart.visibility = View.INVISIBLE
        binding.lineChart.visibility = View.INVISIBLE
        binding.barChart.visibility = View.INVISIBLE
        // Opens the large chart, passing the current stock under "EXTRA_STOCK".
        binding.dividerView.setOnClickListener {
            val bundle = Bundle().apply {
                putParcelable("EXTRA_STOCK", viewModel.stock.value)
            }
            navigator.navigate(Destination.LARGE_CHART, bundle)
        }
    }

    /**
     * Bloomberg hides the group entirely; hourly crypto makes it INVISIBLE, keeping its space;
     * everything else, including a null stock, shows it.
     */
    private fun updateTypesVisibility() {
        if (viewModel.stock.value?.isBloomberg == true) {
            binding.chartTypesRadioGroup.visibility = View.GONE
        } else if (viewModel.range == ChartRange.HOUR_1 && viewModel.stock.value?.type == Quote.Type.CRYPTOCURRENCY) {
            binding.chartTypesRadioGroup.visibility = View.INVISIBLE
        } else {
            binding.chartTypesRadioGroup.visibility = View.VISIBLE
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        // Posted to the UI thread and skipped when no activity is attached. The swipe spinner is
        // always stopped first, and loading is then shown only by the two progress bars.
        activity?.runOnUiThread {
            swipeRefreshManager.stopRefreshing()
            if (refreshing) {
                binding.footerBinding.placeholderLayout.visibility = View.GONE
                binding.headerBinding.placeholderView.visibility = View.GONE
                binding.secondProgressBar.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.secondProgressBar.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Called when the view model reports empty data: every chart is hidden and both placeholders
     * are shown.
     */
    private fun showLoading() {
        binding.lineChart.visibility = View.INVISIBLE
        binding.candleChart.visibility = View.INVISIBLE
        binding.barChart.visibility = View.INVISIBLE
        binding.footerBinding.placeholderLayout.visibility = View.VISIBLE
        binding.headerBinding.placeholderView.visibility = View.VISIBLE
    }

    fun showChart(chartData: ChartData, chartType: ChartType, stock: Stock) {
        binding.footerBinding.placeholderLayout.visibility = View.GONE
        binding.headerBinding.placeholderView.visibility = View.GONE
        // Every renderer gets the data whatever the type, so a later type change only needs
        // setChartTypeVisibility.
        lineChartManager.setChartData(chartData, stock)
        candleChartManager.setChartData(chartData, stock)
        barChartManager.setChartData(chartData, stock)
        binding.barChart.visibility = View.VISIBLE
        // frameLayout is shown only when the data's volumes are valid, even though the bar chart
        // itself is always made visible.
        binding.frameLayout.visibility =
            if (chartData.volumesValid) View.VISIBLE else View.GONE
        setChartTypeVisibility(chartType)
        updateChangeView(chartData, stock)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup comes first because the observers call showChart, which relies on the lateinit
        // renderers.
        setupCharts()
        observeViewModel()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    companion object {
        fun newInstance(stock: Stock): ChartFragment {
            // The stock is put into the arguments under "ARG_STOCK"; fragment arguments are
            // restored by the framework when the fragment is recreated.
            val args = Bundle()
            args.putParcelable("ARG_STOCK", stock)
            val fragment = ChartFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
