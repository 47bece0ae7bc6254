/*
 * Shows a stock's dividend history as a bar chart and a grouped list, with a footer for the
 * dividend rate and yield. The fragment observes the view model's loading flag, which drives the
 * swipe indicator, and its state, which feeds updateContent. updateContent groups dividends by
 * year, then fills the footer, the year buttons, the chart and the list in that order. The switch
 * picks a per-year chart or a per-month chart for the checked year. Listeners on the year group
 * and the switch re-render from the view model's latest state.
 */
package com.solderex.common.ui.details.fragment.dividends

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chart.BarChartRenderer
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.model.Stock
import com.solderex.common.ui.details.fragment.dividends.DividendsViewModel.Data
import androidx.core.view.children
import common.getColor
import dagger.hilt.android.AndroidEntryPoint
import com.solderex.common.databinding.FragmentDividendsBinding
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BaseDataSet
import app.adapter.TypedItem
import app.ui.item.DividendListItem
import app.ui.item.DividendTotalHeaderItem
import app.ui.item.DividerItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SortedMap
import javax.inject.Inject
import app.preferences.AppPreferences
import com.solderex.common.R.color as ColorRes
import com.solderex.common.R.string as StringRes
import app.calendar2.DividendCalculator
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import com.solderex.common.ui.details.fragment.dividends.Hilt_DividendsFragment as BaseFragment
import fragment.getBinding

/**
 * Pulling to refresh reaches onRefresh, which asks the view model for new data.
 */
@AndroidEntryPoint
class DividendsFragment : BaseFragment<FragmentDividendsBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected by Hilt; only its theme is read, to style the chart.
     */
    @Inject
    lateinit var prefs: AppPreferences

    private val viewModel: DividendsViewModel by viewModels()

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var chartManager: BarChartRenderer
    private lateinit var locale: Locale

    /**
     * Color for bars whose dividends are all already paid.
     */
    @ColorInt
    private var defaultColor: Int = 0
    /**
     * Color for bars holding at least one expected dividend.
     */
    @ColorInt
    private var highlightColor: Int = 0

    companion object {

        /**
         * Arguments set this way survive re-creation of the fragment, unlike constructor
         * parameters.
         */
        fun newInstance(stock: Stock): DividendsFragment {
            val args = Bundle()
            args.putParcelable("ARG_STOCK", stock)
            val fragment = DividendsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is added as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews must run first: LiveData delivers its current value as soon as the observer is
        // active, and updateContent needs the chart renderer and colors to be set up.
        initViews()
        observeViewModel()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDividendsBinding get() =
        FragmentDividendsBinding::inflate

    override val fragmentClass get() = DividendsFragment::class.java

    override val titleRes get() = StringRes.dividends

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    private fun observeViewModel() {
        // A null loading value is ignored, so the indicator keeps its state.
        viewModel.loading.observe(viewLifecycleOwner) { refreshing: Boolean? ->
            refreshing?.let { setRefreshing(it) }
        }
        viewModel.state.observe(viewLifecycleOwner) { data: Data? ->
            updateContent(data)
        }
    }


    /** Listeners  */

    private fun setupListeners() {
        // Checking another year button redraws everything from the latest state, so the monthly
        // chart shows the chosen year.
        getBinding().periodGroup.setOnCheckedChangeListener { _, _ ->
            updateContent(viewModel.state.value)
        }
        // The redraw after a switch toggle runs 200 ms later, posted through a Handler rather than
        // run inside the listener.
        getBinding().enabledSwitch.setOnCheckedChangeListener { _, _ ->
            Handler().postDelayed({ updateContent(viewModel.state.value) }, 200)
        }
    }


    /** Initialization  */

    private fun initViews() {
        // The string must hold a language and a country joined by a hyphen: "en-US" gives
        // Locale("en", "US").
        locale = getString(StringRes.localeCode).split("-").let { Locale(it[0], it[1]) }
        defaultColor = getColor(requireContext(), ColorRes.barColor)
        highlightColor = getColor(requireContext(), ColorRes.expectedBarColor)
        // The controller is given this fragment as its OnRefreshListener.
        swipeRefreshManager = SwipeRefreshController(getBinding().swipeRefreshLayout, this)
        chartManager = BarChartRenderer(
            barChart = getBinding().chart,
            theme = prefs.theme,
            // The bars keep the colors set on their data sets below.
            useCustomColors = true,
            isXAxisEnabled = true,
            isYAxisLeftEnabled = true,
            isYAxisRightEnabled = false,
            isLegendEnabled = true,
            isScaleEnabled = true
        )

        setupListeners()

        // The header only becomes visible when there are no dividends, so its title is fixed once
        // here.
        getBinding().header.title.setText(StringRes.noDividends)
    }


    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun updateContent(data: Data?) {
        // This covers null data, a null list and an empty list. In each case every child of the
        // scroll container is hidden and the header is shown.
        if (data?.dividends.isNullOrEmpty()) {
            getBinding().header.root.isVisible = true
            getBinding().scrollViewContainer.children.forEach { it.isVisible = false }
            return
        }
        getBinding().header.root.isVisible = false
        // The check above ensures neither value is null at this point.
        val dividendsByYear = DividendCalculator.groupByYear(data!!.dividends!!)
        showSummary(data)
        // This must come before updateChart. showYearButtons makes the period group visible, and
        // the yearly branch of updateChart hides it again.
        showYearButtons(dividendsByYear)
        updateChart(dividendsByYear)
        showList(dividendsByYear)
    }

    private fun updateChart(dividendsByYear: SortedMap<Int, List<Dividend>>) {
        if (getBinding().enabledSwitch.isChecked) {
            showYearButtons(dividendsByYear)
            showMonthlyChart(dividendsByYear)
        } else {
            // Year buttons have no effect on the yearly chart, so they are hidden.
            getBinding().periodGroup.isVisible = false
            showYearlyChart(dividendsByYear)
        }
    }


    /**
     * Expects a checked button whose text parses as an Int year. With no button checked, the
     * lookup finds no view and the current year is used.
     */
    private fun getSelectedYear(): Int {
        // The button texts are the years written by showYearButtons.
        return getBinding().periodGroup.findViewById<RadioButton>(
            getBinding().periodGroup.checkedRadioButtonId
        )?.text?.toString()?.toInt() ?: Calendar.getInstance().get(Calendar.YEAR)
    }

    private fun showSummary(data: Data?) {
        // The footer is shown only when both the formatted rate and the formatted yield are
        // present. If either is missing, it is hidden.
        val (rate, rateYield: String?) = data?.statistics?.summaryDetail?.run {
            dividendRate?.fmt to dividendYield?.fmt
        } ?: Pair(null, null)
        if (rate != null && rateYield != null) {
            getBinding().summaryText.text = rate
            getBinding().statusText.text = rateYield
            getBinding().footer.isVisible = true
        } else getBinding().footer.isVisible = false

    }

    private fun showYearButtons(dividendsByYear: SortedMap<Int, List<Dividend>>) {
        // Years are sorted ascending. For 2019, 2020 and 2021, after the reverse below, rangeAll
        // shows 2019, rangeYear 2020 and rangeQuarter 2021, and the other three are hidden. Past
        // six years, only the six earliest get a button.
        val years = dividendsByYear.map { it.key }.sorted()
        val buttons = arrayOf(
            getBinding().rangeDay,
            getBinding().rangeWeek,
            getBinding().rangeMonth,
            getBinding().rangeQuarter,
            getBinding().rangeYear,
            getBinding().rangeAll
        )
        buttons.reverse()
        buttons.forEachIndexed { index, button ->
            if (index < years.size && years[index] != null) {
                button.text = years[index].toString()
                button.isVisible = true
            } else {
                button.isVisible = false
            }
        }
        getBinding().periodGroup.isVisible = true
    }

    private fun showYearlyChart(dividendsByYear: SortedMap<Int, List<Dividend>>) {
        val xVals: MutableList<String> = ArrayList()
        val yVals1: MutableList<BarEntry> = ArrayList()
        val colors: MutableList<Int> = ArrayList()
        // toMap keeps the sorted map's iteration order, so bars run from earliest year to latest.
        val dividendsMap = dividendsByYear.toMap()

        for (dividendByYear in dividendsMap) {
            val total = dividendByYear.value.sumOf { it.amount }

            xVals.add(dividendByYear.key.toString())
            // The x index is the label's position. Totals of 1.5 for 2020 and 2.0 for 2021 give
            // labels ["2020","2021"] and entries (1.5, 0) and (2.0, 1), each labelled with its
            // formatted total.
            yVals1.add(
                BarEntry(
                    total.toFloat(),
                    xVals.size - 1,
                    DividendCalculator.formatAmount(total)
                )
            )

            // Bars containing expected dividends get the highlight color
            colors.add(if (dividendByYear.value.any { it.expected }) highlightColor else defaultColor)
        }
        val yVals = listOf<BaseDataSet<BarEntry>>(
            BarDataSet(yVals1, null).apply {
                setColors(colors)
                // Value labels take the same per-bar colors, so expected totals stand out in text
                // as well.
                setValueTextColors(colors)
            }
        )

        chartManager.setChartData(
            BarChartRenderer.BarChartData(
                dataSets = yVals,
                xValues = xVals
            )
        )

        getBinding().filterPanel.isVisible = true
    }

    private fun showMonthlyChart(dividendsByYear: SortedMap<Int, List<Dividend>>) {
        val locale = requireContext().getString(StringRes.localeCode).split("-").let { Locale(it[0], it[1]) }
        val calendar = Calendar.getInstance().apply {
            // Day 1 exists in every month, so setting MONTH below never rolls over into the next
            // month.
            timeInMillis = 0
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val months = arrayOfNulls<String>(12)
        for (i in 0 until 12) {
            calendar.set(Calendar.MONTH, i)
            // Pattern "M" gives the month number without padding, so the labels run "1" to "12".
            months[i] = SimpleDateFormat("M", locale).format(calendar.time)
        }
        val xVals = months.toList()

        val yVals1 = arrayListOf<BarEntry>()
        val colors1 = arrayListOf<Int>()
        // The checked year button chooses which year's dividends are charted.
        val selectedYear: List<Dividend>? = dividendsByYear[getSelectedYear()]
        val dividendsByMonth = DividendCalculator.groupByMonth(selectedYear)

        // Months are added in ascending key order. Each key is used directly as the x index into
        // the twelve month labels, and months without dividends get no bar.
        dividendsByMonth.toSortedMap(compareBy<Int> { it }).forEach {
            val total = it.value.sumOf { d2 -> d2.amount }
            yVals1.add(
                BarEntry(
                    total.toFloat(),
                    it.key,
                    DividendCalculator.formatAmount(total)
                )
            )
            colors1.add(if (it.value.any { d -> d.expected }) highlightColor else defaultColor)
        }
        val yVals = listOf<BaseDataSet<BarEntry>>(
            BarDataSet(yVals1, null).apply {
                setColors(colors1)
                setValueTextColors(colors1)
            }
        )

        chartManager.setChartData(
            BarChartRenderer.BarChartData(
                dataSets = yVals,
                xValues = xVals
            )
        )

        getBinding().filterPanel.isVisible = true
    }

    private fun showList(dividendsByYear: SortedMap<Int, List<Dividend>>) {
        val items = arrayListOf<TypedItem>()
        // A divider goes between year groups but not before the first. Two years give: header,
        // items, divider, header, items.
        dividendsByYear.forEach { entry ->
            if (items.isNotEmpty()) {
                items.add(DividerItem())
            }
            // Each header shows the year and the sum of that year's amounts.
            items.add(DividendTotalHeaderItem(entry.key.toString(), entry.value.sumByDouble { it.amount }))
            entry.value.forEach { items.add(DividendListItem(it)) }
        }
        getBinding().run {
            recyclerView.isVisible = true
            // A new layout manager and a new adapter are created on every redraw, replacing the
            // previous ones.
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Nested scrolling is turned off for the RecyclerView.
            recyclerView.isNestedScrollingEnabled = false
            ItemAdapter(arrayListOf()).apply {
                attachRecyclerView(this@run.recyclerView)
            }.setItems(items)
        }
    }
}
