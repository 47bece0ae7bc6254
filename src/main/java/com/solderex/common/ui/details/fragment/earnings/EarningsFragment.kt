/*
 * Shows a stock's earnings in three parts: a header with the coming forecast EPS and the latest
 * actual EPS, a scatter chart of past quarterly EPS with a next-quarter estimate, and a list
 * grouped by year. The view model is attached to the fragment lifecycle in onCreate, and its
 * loading and data LiveData are observed once the view exists. Each data emission goes through
 * renderState, which fills the header, chart and list, or shows the no-data state when the view
 * model reports no estimates. A swipe gesture reaches onRefresh, which asks the view model to
 * refresh.
 */
package com.solderex.common.ui.details.fragment.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.solderex.common.R
import com.solderex.common.databinding.FragmentEarningsBinding
import com.solderex.common.model.Stock
import com.solderex.common.model.calendar.Earnings
import dagger.hilt.android.AndroidEntryPoint
import app.ui.item.DividerItem
import app.ui.item.HeaderListItem
import app.ui.item.EarningsListItem
import app.adapter.TypedItem
import chart.ScatterChartHelper
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.calendar2.DateFormatter
import app.calendar2.EarningsGrouper
import app.calendar2.NumberFormatter
import app.preferences.AppPreferences
import common.getColor as getColorCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import com.solderex.common.ui.details.fragment.earnings.Hilt_EarningsFragment as BindingFragment

@AndroidEntryPoint
class EarningsFragment : BindingFragment<FragmentEarningsBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation but not the
     * fragment.
     */
    private val viewModel: EarningsViewModel by viewModels()
    @Inject
    lateinit var prefs: AppPreferences
    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var epsChartManager: ScatterChartHelper
    private lateinit var adapter: ItemAdapter

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEarningsBinding
        get() = FragmentEarningsBinding::inflate

    override val fragmentClass: Class<EarningsFragment> get() = EarningsFragment::class.java

    override val titleRes: Int get() = R.string.earnings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the fragment lifecycle, not the view lifecycle, so the view model gets
        // events from creation to destruction.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews must run first: the observers use the lateinit controllers and the adapter
        // that it assigns.
        setupViews()
        observeViewModel()
    }

    override fun onRefresh() {
        viewModel.requestRefresh()
    }

    private fun setupViews() = with(binding) {
        // The fragment is passed as the OnRefreshListener, so a pull gesture ends in onRefresh.
        swipeRefreshManager = SwipeRefreshController(swipeRefreshLayout, this@EarningsFragment)

        epsChartManager = ScatterChartHelper(epsScatterChart, prefs.theme)

        setupRecycler()
    }

    private fun setupRecycler() = binding.recyclerView.run {
        layoutManager = LinearLayoutManager(requireContext())
        (itemAnimator as SimpleItemAnimator).apply {
            // Turning off change animations stops rows from cross-fading when setItems rebinds
            // them.
            supportsChangeAnimations = false
        }
        // Starts empty; submitItems replaces the contents on every data emission.
        this@EarningsFragment.adapter = ItemAdapter(ArrayList())
        this@EarningsFragment.adapter.attachRecyclerView(this)
    }

    private fun observeViewModel() = with(viewModel) {
        // A null loading value is ignored and leaves the spinner as it is.
        loading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let { setRefreshing(it) }
        }
        data.observe(viewLifecycleOwner) { renderState(it) }
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun renderState(style: EarningsViewModel.Data?) {
        // The branch depends on the view model's hasEstimates(), not on style, so the update
        // methods can receive null and must handle it.
        if (viewModel.hasEstimates()) {
            updateHeader(style?.earnings)
            updateEpsChart(style?.analysis)
            submitItems(buildItems(style?.earnings))
        } else {
            binding.header.noDataText.visibility = View.VISIBLE
            // Hides every direct child of the scroll container, so only the no-data text stays
            // visible.
            binding.scrollViewContainer.children.forEach { it.visibility = View.GONE }
        }
    }

    private fun buildItems(earnings: List<Earnings>?): List<TypedItem> {
        // Null or empty input returns an empty list, and submitItems then hides the recycler.
        return mutableListOf<TypedItem>().also { items ->
            if (earnings.isNullOrEmpty()) {
                return@also
            }

            val earningsGroupedByYear = EarningsGrouper.groupEarningsByYear(earnings)

            for ((year, earningsForYear) in earningsGroupedByYear) {
                // A divider goes only between year groups. For example, groups 2024 and 2023 give
                // header, rows, divider, header, rows. The year order follows the grouper's
                // iteration order.
                if (items.isNotEmpty()) {
                    items += DividerItem()
                }

                items += HeaderListItem(
                    title = "$year",
                )

                earningsForYear.forEach { earningsItem ->
                    items += EarningsListItem(earningsItem)
                }
            }
        }
    }

    private fun updateEpsChart(result: com.solderex.common.api.yahoo.response.analysis.Result?) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val formatter = SimpleDateFormat("yy", Locale.US)
        val labels = mutableListOf<String>()
        val positiveEarningsDifference = mutableListOf<Entry>()
        val epsEstimate = mutableListOf<Entry>()
        val negativeEarningsDifference = mutableListOf<Entry>()

        // Entries without a raw quarter timestamp are dropped, so they get no label and no x
        // position.
        result?.earningsHistory?.history
            ?.filter { it?.quarter?.raw != null }?.forEach { earningsQuarter ->
                if (earningsQuarter == null) return@forEach
                val quarterDate = earningsQuarter.quarter ?: return@forEach
                // Quarter timestamps arrive in seconds
                val quarterTimeInMillis = (quarterDate.raw ?: 0L) * 1000

                // The label is "Q" plus the quarter number and "/" plus the two-digit year from
                // the "yy" format.
                labels += "Q${DateFormatter.getQuarter(quarterTimeInMillis)}" +
                        "/${formatter.format(Date(quarterTimeInMillis))}"
                // This label's index is the x position shared by this quarter's actual and
                // estimate points, which keeps them vertically aligned.
                val xLabel = labels.size - 1

                earningsQuarter.epsActual?.let { epsActual ->
                    val sign = if ((earningsQuarter.epsDifference?.raw ?: 0.0) >= 0) "+" else ""
                    val value = Entry(
                        (epsActual.raw?.toFloat() ?: 0f),
                        xLabel,
                        "${epsActual.fmt} (${sign}${earningsQuarter.epsDifference?.fmt ?: ""})")

                    // A zero or missing difference puts the point in the positive set.
                    if ((earningsQuarter.epsDifference?.raw ?: 0.0) >= 0.0) {
                        positiveEarningsDifference += value
                    } else {
                        negativeEarningsDifference += value
                    }
                }

                earningsQuarter.epsEstimate?.let { epsEstimates ->
                    epsEstimate += Entry(
                        epsEstimates.raw?.toFloat() ?: 0f,
                        xLabel,
                        epsEstimates.fmt)
                }
            }

        // Only the first trend entry is used. Its label is added after all history labels, so it
        // sits to the right of every past quarter. If endDate cannot be parsed, the time falls
        // back to 0 and the label shows the epoch's quarter and year.
        result?.earningsTrend?.trend?.let { trends ->
            trends.firstOrNull()?.let { trend ->
                trend.earningsEstimate?.avg?.let { epsTrend ->
                    val date = DateFormatter.parseDate(trend.endDate, format)
                    val quarterTimeInMillis = date?.time ?: 0L

                    labels += "Q${DateFormatter.getQuarter(quarterTimeInMillis)}" +
                            "/${formatter.format(Date(quarterTimeInMillis))}"

                    val xLabel = labels.size - 1

                    epsEstimate += Entry(
                        epsTrend.raw?.toFloat() ?: 0f,
                        xLabel,
                        epsTrend.fmt)
                }
            }
        }

        // The three sets differ only in color. Highlighting is off so tapping a point does
        // nothing.
        val epsEstimateSet = ScatterDataSet(epsEstimate, null).apply {
            scatterShape = ScatterChart.ScatterShape.CIRCLE
            scatterShapeSize = 26f
            color = requireContext().getColorCompat(R.color.chart_estimate)
            setScatterShapeHoleColor(requireContext().getColorCompat(R.color.chart_hole))
            isHighlightEnabled = false
        }

        val positiveEarningsSet = ScatterDataSet(positiveEarningsDifference, null).apply {
            scatterShape = ScatterChart.ScatterShape.CIRCLE
            scatterShapeSize = 26f
            color = requireContext().getColorCompat(R.color.chart_positive)
            setScatterShapeHoleColor(requireContext().getColorCompat(R.color.chart_hole))
            isHighlightEnabled = false
        }

        val negativeEarningsSet = ScatterDataSet(negativeEarningsDifference, null).apply {
            scatterShape = ScatterChart.ScatterShape.CIRCLE
            scatterShapeSize = 26f
            color = requireContext().getColorCompat(R.color.chart_negative)
            setScatterShapeHoleColor(requireContext().getColorCompat(R.color.chart_hole))
            isHighlightEnabled = false
        }

        // The chart needs at least two labels; with zero or one quarter the whole panel is hidden.
        if (labels.size > 1) {
            binding.panel.visibility = View.VISIBLE
            val dataSets = mutableListOf<ScatterDataSet>()
            // Empty sets are left out. Sets are added in the order estimate, negative, positive,
            // so actual points are drawn over estimates.
            if (epsEstimateSet.entryCount > 0) {
                dataSets += epsEstimateSet
            }
            if (negativeEarningsSet.entryCount > 0) {
                dataSets += negativeEarningsSet
            }
            if (positiveEarningsSet.entryCount > 0) {
                dataSets += positiveEarningsSet
            }

            // Labels map index to text; each entry's x index refers into this list.
            val chartData = ScatterData(labels, dataSets.toList())

            epsChartManager.setChartData(chartData)
        } else {
            binding.panel.visibility = View.GONE
        }
    }

    private fun submitItems(items: List<TypedItem>) {
        // Hides the list when there are no items, including null or empty earnings.
        binding.recyclerView.isVisible = items.isNotEmpty()
        adapter.setItems(items)
    }

    private fun updateHeader(earnings: List<Earnings>?) {
        val formatter = SimpleDateFormat("MMM dd", Locale.US)
        // The first element is treated as the upcoming forecast and the second as the latest
        // actual, so this depends on the list order the view model provides.
        val earningsForecast = earnings?.firstOrNull()
        val forecastEPSString = earningsForecast?.estimate?.let { estimate ->
            NumberFormatter.formatSigned(estimate.toDouble(), true, false)
        }
        val forecastDateString = earningsForecast?.let { formatter.format(it.timestamp) }
        val earningsActual = earnings?.getOrNull(1)
        val actualEPSString = if (earningsActual != null) {
            earningsActual.actual?.let { actual ->
                NumberFormatter.formatSigned(actual.toDouble(), true, false)
            }
        } else {
            null
        }
        val actualDateString = earningsActual?.let { formatter.format(it.timestamp) }

        // Both EPS strings must exist. When they do, their source entries are non-null, so both
        // date strings are set too.
        if (forecastEPSString != null && actualEPSString != null) {
            binding.run {
                // The views are reused for other roles: maxText holds the forecast EPS, minText
                // its date, subtitleText the actual EPS and titleText its date.
                maxText.text = forecastEPSString
                minText.text = forecastDateString
                subtitleText.text = actualEPSString
                titleText.text = actualDateString
                panelHeader.isVisible = true
            }
        } else {
            binding.panelHeader.isVisible = false
        }
    }

    companion object {
        /**
         * The stock goes into the arguments under "ARG_STOCK", so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(stock: Stock): EarningsFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARG_STOCK", stock)
            val fragment = EarningsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
