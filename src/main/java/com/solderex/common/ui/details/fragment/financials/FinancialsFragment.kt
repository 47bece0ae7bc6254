/*
 * Shows a stock's income figures as a summary, a revenue and net income bar chart, and a table,
 * all read from a map of time series whose keys are built from a period prefix and a metric name.
 * The view model's financials LiveData drives renderState, which redraws all three sections on
 * each emission. Its loading LiveData drives the swipe refresh spinner. The switch writes the view
 * model's forceUpdate flag, and every renderer reads that flag through periodPrefix and the date
 * pattern: checked selects "quarterly" keys with MM/yy labels, and unchecked selects "annual" keys
 * with yyyy labels. Values are looked up in each series by matching asOfDate strings, with 0.0 and
 * "-" filling in for absent points.
 */
package com.solderex.common.ui.details.fragment.financials

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import chart.BarChartRenderer
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.solderex.common.R
import com.solderex.common.api.yahoo.response.financials.FinancialsResponse.Timeseries.Timeserie
import com.solderex.common.databinding.FragmentFinancialsBinding
import com.solderex.common.model.Stock
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.TableRowListItem
import app.preferences.AppPreferences
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.calendar2.DateFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class FinancialsFragment :
    Hilt_FinancialsFragment<FragmentFinancialsBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Builds an instance that carries the stock under the "ARG_STOCK" key, so whatever reads
         * it back must use the same key.
         */
        fun newInstance(stock: Stock) = FinancialsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_STOCK", stock)
            }
        }
    }

    @Inject
    lateinit var prefs: AppPreferences

    private val viewModel: FinancialsViewModel by viewModels()

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var earningsChartManager: BarChartRenderer

    /**
     * Key prefix for the period series; a null forceUpdate counts as unchecked and gives "annual".
     */
    private val periodPrefix get() = if (viewModel.forceUpdate.value == true) "quarterly" else "annual"

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFinancialsBinding
        get() = FragmentFinancialsBinding::inflate

    override val bindingClass: Class<FinancialsFragment>
        get() = FinancialsFragment::class.java

    override val titleRes: Int
        get() = R.string.financials

    private fun setupViews() {
        // Swipe refresh manager.
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)

        // Earnings chart.
        earningsChartManager = BarChartRenderer(binding.earningsBarChart, prefs.theme, false, markerEnabled = true)
        // The flag is written before the update is posted, so when update(true) runs 200 ms later
        // the flag already matches the switch.
        binding.switchView.setOnCheckedChangeListener { _, checked ->
            viewModel.apply {
                forceUpdate.value = checked
                Handler().postDelayed({
                    update(true)
                }, 200)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            // Null loading values are ignored and leave the spinner as it was.
            loading.observe(viewLifecycleOwner) { it?.let { updateRefreshState(it) } }
            financials.observe(viewLifecycleOwner) { renderState(it) }
        }
    }

    private fun updateRefreshState(loading: Boolean) {
        if (loading) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    /**
     * hasFinancials comes from the view model, not from state, so state can still be null here;
     * each renderer then hides its own section.
     */
    private fun renderState(state: FinancialsViewModel.Data?) {
        with(viewModel) {
            if (hasFinancials) {
                renderSummary(state?.financials)
                renderEarningsChart(state?.financials)
                renderTable(state?.financials)
                // This runs after the three renderers have set their containers' visibility, so
                // the empty view appears only when every child of the scroll container ended up
                // hidden.
                val hasData = binding.scrollViewContainer.children.any { it.isVisible }
                binding.emptyState.emptyView.isVisible = !hasData
            } else {
                binding.run {
                    emptyState.emptyView.isVisible = true
                    // Hides every section at once so content from an earlier render does not stay
                    // on screen.
                    scrollViewContainer.children.forEach { it.isGone = true }
                }
            }
        }
    }

    private fun renderTable(financials: Map<String, Timeserie>?) {
        val trailingRevenue = financials?.get("trailingTotalRevenue")
        val totalRevenue = financials?.get("${periodPrefix}TotalRevenue")
        // period0 comes from the trailing series, and period1 and period2 from the first two
        // points of the period revenue series. A missing point gives "", which matches no
        // asOfDate, so those cells read "-".
        val period0 = trailingRevenue?.values?.firstOrNull()?.asOfDate ?: ""
        val period1 = totalRevenue?.values?.firstOrNull()?.asOfDate ?: ""
        val period2 = totalRevenue?.values?.drop(1)?.firstOrNull()?.asOfDate ?: ""
        val periods = arrayOf(period0, period1, period2)
        val sdfInput = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Headers use MM/yy for quarterly data and yyyy for annual data; an empty or unparseable
        // period gives an empty header.
        val sdfOutput = SimpleDateFormat(if (viewModel.forceUpdate.value == true) "MM/yy" else "yyyy", Locale.US)
        val tableData = arrayOf(
            "TTM",
            DateFormatter.parse(period1, sdfInput)?.let { sdfOutput.format(it) } ?: "",
            DateFormatter.parse(period2, sdfInput)?.let { sdfOutput.format(it) } ?: ""
        ).let { mutableListOf(TableRowListItem("", it, highlighted = true)) }
        tableData.apply {
            add(TableRowListItem(getString(R.string.total_revenue), formatRow("TotalRevenue", financials, periods)))
            add(TableRowListItem(getString(R.string.cost_of_revenue), formatRow("CostOfRevenue", financials, periods)))
            add(TableRowListItem(getString(R.string.operating_expense), formatRow("OperatingExpense", financials, periods)))
            add(TableRowListItem(getString(R.string.selling_general_and_administration), formatRow("SellingGeneralAndAdministration", financials, periods)))
            add(TableRowListItem(getString(R.string.research_and_development), formatRow("ResearchAndDevelopment", financials, periods)))
            add(TableRowListItem(getString(R.string.total_expenses), formatRow("TotalExpenses", financials, periods)))
            add(TableRowListItem(getString(R.string.total_operating_income), formatRow("TotalOperatingIncomeAsReported", financials, periods)))
            add(TableRowListItem(getString(R.string.interest_income), formatRow("InterestIncome", financials, periods)))
            add(TableRowListItem(getString(R.string.interest_expense), formatRow("InterestExpense", financials, periods)))
            add(TableRowListItem(getString(R.string.pretax_income), formatRow("PretaxIncome", financials, periods)))
            add(TableRowListItem(getString(R.string.tax_provision), formatRow("TaxProvision", financials, periods)))
            add(TableRowListItem(getString(R.string.net_income), formatRow("NetIncome", financials, periods)))
            add(TableRowListItem(getString(R.string.net_income_common_stockholder), formatRow("NetIncomeCommonStockholders", financials, periods)))
            add(TableRowListItem(getString(R.string.basic_eps), formatRow("BasicEPS", financials, periods)))
            add(TableRowListItem(getString(R.string.diluted_eps), formatRow("DilutedEPS", financials, periods)))
            add(TableRowListItem(getString(R.string.ebit), formatRow("EBIT", financials, periods)))
            add(TableRowListItem(getString(R.string.ebitda), formatRow("EBITDA", financials, periods)))
        }

        // tableData[1] is the revenue row, and stripping "-" from its joined cells leaves text
        // only if some cell holds a formatted value; for example, three "-" cells join to "---",
        // which collapses to "" and hides the table.
        if (tableData[1].values.joinToString("").replace("-", "").isNotEmpty()) {
            binding.tableContainer.isVisible = true
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                isNestedScrollingEnabled = false
                // A new adapter is created and attached on every render and then given the full
                // row list.
                ItemAdapter(items = mutableListOf()).apply {
                    attachRecyclerView(binding.recyclerView)
                    setItems(tableData)
                }
            }
        } else {
            binding.tableContainer.isVisible = false
        }
    }

    private fun renderEarningsChart(financials: Map<String, Timeserie>?) {
        val totalRevenue = financials?.get("${periodPrefix}TotalRevenue")
        val netIncome = financials?.get("${periodPrefix}NetIncome")

        var index = 0
        val sdfInput = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val sdfOutput = SimpleDateFormat(if (viewModel.forceUpdate.value == true) "MM/yy" else "yyyy", Locale.US)
        val labels = ArrayList<String>()
        val revenues = ArrayList<BarEntry>()
        val profits = ArrayList<BarEntry>()
        // Only revenue points with a non-empty formatted value become bars, and each one adds a
        // label, a revenue bar and a net income bar at the same index.
        totalRevenue?.values.orEmpty().filterNotNull().filter { it.reportedValue?.fmt.orEmpty().isNotEmpty() }
            .forEach {
                labels += DateFormatter.parse(it.asOfDate, sdfInput)?.let { date -> sdfOutput.format(date) } ?: ""
                // The raw value sets the bar height and the formatted text is attached as entry
                // data. For example, with four revenue points where the second has no fmt, the
                // three kept points land at indices 0, 1 and 2.
                revenues += formatValue(totalRevenue, it.asOfDate ?: "").let { value -> BarEntry(value.first.toFloat(), index, value.second) }
                // Net income is matched by the revenue point's date, so a missing profit point
                // gives a zero-height bar labelled "-".
                profits += formatValue(netIncome, it.asOfDate ?: "").let { value -> BarEntry(value.first.toFloat(), index, value.second) }
                index += 1
            }

        // index equals the number of bars added, so zero means there is nothing to draw.
        if (index > 0) {
            binding.earningsChartContainer.isVisible = true
            earningsChartManager.setChartData(
                BarChartRenderer.BarChartData(listOf(BarDataSet(revenues, null), BarDataSet(profits, null)), labels)
            )
        } else {
            binding.earningsChartContainer.isVisible = false
        }
    }

    private fun renderSummary(financials: Map<String, Timeserie>?) {
        val sdfInput = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val sdfOutput = SimpleDateFormat(if (viewModel.forceUpdate.value == true) "MM/yy" else "yyyy", Locale.US)

        // Scans from the end for the latest revenue point that has a formatted value.
        val lastTime = financials?.get("${periodPrefix}TotalRevenue")?.values
            ?.lastOrNull { it?.reportedValue?.fmt.orEmpty().isNotEmpty() }?.asOfDate
        val timeText = DateFormatter.parse(lastTime, sdfInput)?.let { sdfOutput.format(it) } ?: ""
        val totalRevenue = financials?.get("${periodPrefix}TotalRevenue")
        val netIncome = financials?.get("${periodPrefix}NetIncome")
        // formatValue never returns null text, so both texts are non-null exactly when lastTime
        // is; a missing net income point then shows as "-".
        val revenueText = if (lastTime != null) formatValue(totalRevenue, lastTime).second else null
        val profitText = if (lastTime != null) formatValue(netIncome, lastTime).second else null

        if (revenueText != null && profitText != null) {
            binding.run {
                revenueTextView.text = revenueText
                revenueDateTextView.text = timeText
                netIncomeTextView.text = profitText
                netIncomeDateTextView.text = timeText
                summaryContainer.isVisible = true
            }
        } else {
            binding.summaryContainer.isVisible = false
        }
    }

    /**
     * Takes the first point whose asOfDate equals the given string and returns its raw number and
     * formatted text; no series or no match gives 0.0 and "-".
     */
    private fun formatValue(timeserie: Timeserie?, asOfDate: String): Pair<Double, String> {
        val value = timeserie?.values?.firstOrNull { it?.asOfDate == asOfDate }
        val summary = value?.reportedValue?.raw ?: 0.0
        val details = value?.reportedValue?.fmt ?: "-"
        return Pair(summary, details)
    }

    /**
     * The first cell reads the trailing series at periods[0], and each later cell reads the
     * current period prefix at its period, so the result has one cell per period.
     */
    private fun formatRow(key: String, financials: Map<String, Timeserie>?, periods: Array<String>): Array<String> {
        val data = ArrayList<String>().apply {
            add(formatValue(financials?.get("trailing${key}"), periods.first()).second)
            periods.drop(1).forEach {
                add(formatValue(financials?.get("$periodPrefix$key"), it).second)
            }
        }

        return data.toTypedArray()
    }

    // ---- Lifecycle ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the view model as an observer of this fragment's lifecycle so it receives its
        // lifecycle events.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews must run first because it initialises swipeRefreshManager, which the loading
        // observer uses as soon as LiveData delivers a value.
        setupViews()
        observeViewModel()
    }

    override fun onRefresh() {
        // The swipe gesture only asks the view model to refresh; the spinner then follows the
        // loading LiveData.
        viewModel.refresh()
    }
}
