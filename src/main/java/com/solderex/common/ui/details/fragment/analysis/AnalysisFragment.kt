/*
 * Shows a stock's analyst data: a recommendation-trend bar chart, a recommendation rating gauge, a
 * price target gauge, and tables of earnings and revenue estimates. The view model's loading
 * LiveData drives the swipe-refresh spinner. Its result LiveData drives observeResult, which
 * passes each binder its part of the Result, and each binder hides its own card when its data is
 * missing or fails its check. The empty view is decided last, from what the binders left visible.
 * initViews must run before any observer callback, because the callbacks use the lateinit
 * swipe-refresh and chart helpers it creates.
 */
package com.solderex.common.ui.details.fragment.analysis

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar2.ColorUtils
import app.calendar2.DateFormatter
import app.calendar2.NumberFormatter
import app.preferences.AppPreferences
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import app.ui.item.TableRowListItem
import chart.BarChartHelper
import chartdata.VolumeEntry
import com.solderex.common.R
import com.solderex.common.api.yahoo.response.analysis.EarningsTrend
import com.solderex.common.api.yahoo.response.analysis.FinancialData
import com.solderex.common.api.yahoo.response.analysis.RecommendationTrend
import com.solderex.common.api.yahoo.response.analysis.Result
import com.solderex.common.api.yahoo.response.profile.FormattedDouble
import com.solderex.common.databinding.FragmentAnalysisBinding
import com.solderex.common.model.Stock
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.IndicatorStayLayout
import common.childViews
import common.resolveColor
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import com.solderex.common.ui.details.fragment.analysis.Hilt_AnalysisFragment as StockScreenFragment

/**
 * Hilt injects fields such as prefs into this fragment. The superclass is the Hilt base imported
 * under the StockScreenFragment alias and typed by this screen's view binding. The fragment also
 * receives swipe-to-refresh gestures.
 */
@AndroidEntryPoint
class AnalysisFragment : StockScreenFragment<FragmentAnalysisBinding>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Puts the stock into the arguments bundle under "ARG_STOCK", because Android restores
         * fragment arguments when it recreates the fragment, unlike constructor parameters.
         */
        fun newInstance(stock: Stock): AnalysisFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARG_STOCK", stock)
            val fragment = AnalysisFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAnalysisBinding
        get() = FragmentAnalysisBinding::inflate
    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * and is cleared when the fragment is finally destroyed.
     */
    private val viewModel: AnalysisViewModel by viewModels()
    override val fragmentClass: Class<AnalysisFragment>
        get() = AnalysisFragment::class.java
    /**
     * Injected by Hilt when the fragment attaches, so it is ready by the time initViews reads the
     * theme from it.
     */
    @Inject
    lateinit var prefs: AppPreferences
    override val titleRes: Int
        get() = R.string.analysis
    // Swipe refresh manager
    private lateinit var swipeRefreshManager: SwipeRefreshController
    // Rec trend chart manager
    private lateinit var recommendTrendChartManager: BarChartHelper

    // region <Lifecycle>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once in onCreate, against the fragment lifecycle rather than the view
        // lifecycle, so recreating the view does not add the observer again.
        lifecycle.addObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The helpers have to exist before observeData starts delivering values to callbacks that
        // use them.
        initViews()
        observeData()
    }

    // endregion

    override fun onRefresh() {
        // Runs on a swipe gesture; fresh data and the loading state come back through the
        // observers set up in observeData.
        viewModel.refresh()
    }

    // region <Initialization>

    private fun observeData() {
        with(viewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so callbacks never touch a binding that is gone. A null loading value is
            // ignored.
            loading.observe(viewLifecycleOwner, { it?.observeBoolean() })
            // Even a null result is passed on, because observeResult is an extension on the
            // nullable Result and copes with null itself.
            result.observe(viewLifecycleOwner, { it.observeResult() })
        }
    }

    private fun initViews() {
        swipeRefreshManager = SwipeRefreshController(
            view = binding.swipeRefreshLayout,
            listener = this
        )
        recommendTrendChartManager = BarChartHelper(
            chart = binding.recommendTrendBarChart,
            theme = prefs.theme
        )
    }

    // endregion

    // region <Observers>

    private fun Boolean.observeBoolean() {
        // Maps the loading flag onto the spinner: true starts it and false stops it.
        if (this) swipeRefreshManager.startRefreshing()
        else swipeRefreshManager.stopRefreshing()
    }

    private fun Result?.observeResult() {
        // Even when hasAnalysis is true, this Result can be null. Then every binder hides its
        // card: the trend gets no entries, the rating and the prices fall back to 0, and the
        // low-estimate rows are empty.
        if (viewModel.hasAnalysis()) {
            bindRecommendationTrend(this?.recommendationTrend)
            bindTargetPrice(this?.financialData?.recommendationMean)
            bindFinancialData(this?.financialData)
            bindEarningsEstimates(this?.earningsTrend?.trend)
            bindRevenueEstimates(this?.earningsTrend?.trend)
            // This has to run after all five binders, because it reads the visibility they just
            // set. The empty view appears only if no child of the scroll container is still
            // visible.
            binding.emptyView.emptyContainer.isVisible = !binding.scrollViewContainer.childViews
                .any { it.isVisible }
        } else {
            binding.emptyView.emptyContainer.isVisible = true
            // With no analysis at all, every section is hidden outright instead of being checked
            // one by one.
            binding.scrollViewContainer.childViews
                .forEach { it.isVisible = false }
        }
    }

    // endregion

    // region <Binders>

    // Bind earnings estimates
    private fun bindEarningsEstimates(trend: List<EarningsTrend.Trend>?) {
        // The formatters are created on each call. An endDate in yyyy-MM-dd form becomes MM/yy for
        // the two quarter columns and yyyy for the two year columns.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val yearMonthFormat = SimpleDateFormat("MM/yy", Locale.US)
        val yearFormat = SimpleDateFormat("yyyy", Locale.US)
        val dataList = mutableListOf<TableRowListItem>()
        // Dates
        val datesList = arrayOf(
            // Quarter 1
            DateFormatter.parseDate(trend?.getOrNull(0)?.endDate, dateFormat)?.let { yearMonthFormat.format(it) }.orEmpty(),
            // Quarter 2
            DateFormatter.parseDate(trend?.getOrNull(1)?.endDate, dateFormat)?.let { yearMonthFormat.format(it) }.orEmpty(),
            // Year 1
            DateFormatter.parseDate(trend?.getOrNull(2)?.endDate, dateFormat)?.let { yearFormat.format(it) }.orEmpty(),
            // Year 2
            DateFormatter.parseDate(trend?.getOrNull(3)?.endDate, dateFormat)?.let { yearFormat.format(it) }.orEmpty()
        )
        // A highlighted header row with an empty name. Any column whose trend entry or parsed date
        // is missing gets an empty string.
        dataList += TableRowListItem("", datesList, highlighted = true)
        // Earnings estimates
        val estimatesList = listOf(
            trend?.getOrNull(0)?.earningsEstimate,
            trend?.getOrNull(1)?.earningsEstimate,
            trend?.getOrNull(2)?.earningsEstimate,
            trend?.getOrNull(3)?.earningsEstimate
        )
        // Number of analysts row
        val noaRow = TableRowListItem(
            name = getString(R.string.number_of_analysts),
            values = Array(4) { estimatesList[it]?.numberOfAnalysts?.fmt ?: "" }
        )
        // Rows are added in a fixed order: 0 is the header, 1 analysts, 2 low, 3 high, 4 average,
        // 5 year-ago EPS. The hasData check below depends on this order.
        dataList += noaRow
        // Low estimate row
        val lowRow = TableRowListItem(
            name = getString(R.string.low_estimate),
            values = Array(4) { estimatesList[it]?.low?.fmt ?: "" }
        )
        dataList += lowRow
        // High estimate row
        val highRow = TableRowListItem(
            name = getString(R.string.high_estimate),
            values = Array(4) { estimatesList[it]?.high?.fmt ?: "" }
        )
        dataList += highRow
        // Average estimate row
        val avgRow = TableRowListItem(
            name = getString(R.string.average_estimate),
            values = Array(4) { estimatesList[it]?.avg?.fmt ?: "" }
        )
        dataList += avgRow
        // Year ago EPS row
        val yaeRow = TableRowListItem(
            name = getString(R.string.year_ago_eps),
            values = Array(4) { estimatesList[it]?.yearAgoEps?.fmt ?: "" }
        )
        dataList += yaeRow
        // Display table if has data
        val hasData = dataList[2].values
            .joinToString("")
            .replace("0", "")
            .isNotEmpty()
        // hasData looks only at dataList[2], the low-estimate row. It joins the four fmt strings
        // and strips every '0'. For example, "0", "0", "" and "" join to "00", which becomes
        // empty, so the card is hidden. "0.00" leaves ".", so the card is shown.
        binding.earningsEstimateCard.isVisible = hasData
        if (hasData) {
            binding.recyclerView.apply {
                // A new layout manager and a new ItemAdapter are created on every bind, so each
                // refresh replaces the list contents instead of adding to them.
                layoutManager = LinearLayoutManager(requireContext())
                // Turns off the list's own nested scrolling, so it moves with its parent's scroll
                // instead.
                isNestedScrollingEnabled = false
                ItemAdapter(mutableListOf()).run {
                    attachRecyclerView(binding.recyclerView)
                    setItems(dataList)
                }
            }
        }
    }

    // Bind financial data
    private fun bindFinancialData(financialData: FinancialData?) {
        // Missing prices fall back to 0.0, which then fails the greater-than-zero checks below.
        val low = financialData?.targetLowPrice?.raw ?: 0.0
        val high = financialData?.targetHighPrice?.raw ?: 0.0
        val mean = financialData?.targetMeanPrice?.raw ?: 0.0
        val current = financialData?.currentPrice?.raw ?: 0.0
        // The mean target must lie within 50% of the current price. For example, current 100 and
        // mean 140 gives |(100-140)/100*100| = 40, which is shown. A mean of 160 gives 60, which
        // is hidden.
        val showData = low > 0 && high > 0 && mean > 0 && current > 0 &&
                abs((current - mean) / current * 100) < 50
        binding.priceTargetCard.isVisible = showData
        if (showData) {
            // Clears any gauge left from an earlier bind, so refreshes don't stack several bars.
            binding.priceTargetSeekBarContainer.removeAllViews()
            // The bar spans target low to target high, with its thumb at the mean. It is
            // display-only because userSeekable is false. The 1f and 0f fallbacks cannot apply
            // here, since showData already requires all prices to be positive.
            val indicatorSpec = IndicatorSeekBar.with(requireContext())
                .progressValueFloat(true)
                .max(financialData?.targetHighPrice?.raw?.toFloat() ?: 1f)
                .min(financialData?.targetLowPrice?.raw?.toFloat() ?: 0f)
                .progress(financialData?.targetMeanPrice?.raw?.toFloat() ?: 0f)
                .indicatorColor(resolveColor(requireContext(), R.attr.colorSecondary))
                .indicatorTopContentViewLayoutId(R.layout.layout_indicator)
                .indicatorTextColor(Color.WHITE)
                .thumbColor(resolveColor(requireContext(), R.attr.colorSecondary))
                .thumbSize(18)
                .showIndicatorType(2)
                .trackProgressSize(4)
                .trackProgressColor(
                    ColorUtils.withAlpha(
                        color = resolveColor(requireContext(), R.attr.colorSecondary),
                        alpha = 0.5f
                    )
                )
                .trackBackgroundSize(4)
                .trackBackgroundColor(
                    ColorUtils.withAlpha(
                        color = resolveColor(requireContext(), R.attr.colorSecondary),
                        alpha = 0.5f
                    )
                )
                .userSeekable(false)
                .build()
            indicatorSpec.setDecimalScale(4)
            // The seek bar is wrapped in an IndicatorStayLayout, and that wrapper, not the bare
            // bar, is what goes into the container.
            val indicator = IndicatorStayLayout(context)
            indicator.attachTo(indicatorSpec)
            // Both edge labels below use digit grouping and no sign, inserted into their formatted
            // string resources.
            binding.priceTargetSeekBarContainer.addView(indicator)
            // Target low price
            binding.priceTargetLowTextView.text = getString(
                R.string.target_low_price_formatted,
                NumberFormatter.formatSigned(
                    value = financialData?.targetLowPrice?.raw,
                    separateDigits = true,
                    withSign = false
                )
            )
            // Target high price
            binding.priceTargetHighTextView.text = getString(
                R.string.target_high_price_formatted,
                NumberFormatter.formatSigned(
                    value = financialData?.targetHighPrice?.raw,
                    separateDigits = true,
                    withSign = false
                )
            )
            // Target mean price
            indicatorSpec.indicator.topContentView.findViewById<TextView>(R.id.indicatorTextView).text =
                getString(
                    R.string.target_mean_price_formatted,
                    NumberFormatter.formatSigned(
                        value = financialData?.targetMeanPrice?.raw,
                        separateDigits = true,
                        withSign = false
                    )
                )
        }
    }

    // Bind recommendation mean
    private fun bindTargetPrice(recommendationMean: FormattedDouble?) {
        // A missing mean becomes 0, which fails the check below and hides the card. Only values of
        // 1 or more are shown, matching the gauge's 1 to 5 range.
        val value = recommendationMean?.raw ?: 0.0
        val showData = value >= 1
        binding.recommendationRatingCard.isVisible = showData
        if (showData) {
            binding.recommendationRatingSeekBarContainer.removeAllViews()
            // Both track colors are 0, which is a fully transparent color int, so only the thumb
            // and its indicator can be seen. The 1f progress fallback cannot apply, because the
            // value is already known to be at least 1.
            val indicatorSpec = IndicatorSeekBar.with(requireContext())
                .progressValueFloat(true)
                .max(5f)
                .min(1f)
                .progress(recommendationMean?.raw?.toFloat() ?: 1f)
                .indicatorColor(resolveColor(requireContext(), R.attr.colorSecondary))
                .indicatorTextColor(Color.WHITE)
                .indicatorTopContentViewLayoutId(R.layout.layout_indicator)
                .thumbColor(resolveColor(requireContext(), R.attr.colorSecondary))
                .thumbSize(18)
                .showIndicatorType(2)
                .trackProgressSize(4)
                .trackProgressColor(0)
                .trackBackgroundSize(4)
                .trackBackgroundColor(0)
                .userSeekable(false)
                .build()
            indicatorSpec.setDecimalScale(1)
            val indicator = IndicatorStayLayout(context)
            indicator.attachTo(indicatorSpec)
            // As with the price gauge, earlier views are cleared first, and the wrapper is added
            // rather than the bare seek bar.
            binding.recommendationRatingSeekBarContainer.addView(indicator)
            // The indicator text is the mean formatted with at most one fraction digit, a minimum
            // of zero, and no digit grouping.
            indicatorSpec.indicator.topContentView.findViewById<TextView>(R.id.indicatorTextView).text =
                NumberFormatter.formatWithDigits(
                    value = value,
                    maxDigits = 1,
                    minDigits = 0,
                    separateDigits = false
                )
        }
    }

    // Bind recommendation trend
    private fun bindRecommendationTrend(recommendationTrend: RecommendationTrend?) {
        val entries = mutableListOf<VolumeEntry>()
        val labels = mutableListOf<String>()
        // The locale resource must hold a language and a country joined by a hyphen, such as
        // en-US. Without the hyphen, language[1] throws.
        val language = requireContext()
            .getString(R.string.date_format_locale).split("-")
        val locale = Locale(language[0], language[1])
        // Each trend item becomes one stacked bar at x = i. Its five values run from strongSell to
        // strongBuy, and a missing count becomes 0.
        recommendationTrend?.trend?.forEachIndexed { i, trend ->
            val array = FloatArray(5) { 0f }
            array[0] = trend?.strongSell?.toFloat() ?: 0f
            array[1] = trend?.sell?.toFloat() ?: 0f
            array[2] = trend?.hold?.toFloat() ?: 0f
            array[3] = trend?.buy?.toFloat() ?: 0f
            array[4] = trend?.strongBuy?.toFloat() ?: 0f
            entries.add(VolumeEntry(array, i))
            val calendar = Calendar.getInstance()
            // The day is set to 1 before going back months. Otherwise a day such as the 31st would
            // roll into the following month once the lenient Calendar moves to a shorter month.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // Entry i is labeled i months before the current month. A negative month rolls back
            // into the previous year; for example, in January, i = 2 gives -2, which is November.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - i)
            labels.add(SimpleDateFormat("MMM", locale).format(calendar.time))
        }
        // Only the first entry's total is checked. A null or empty trend has no first entry, so it
        // counts as 0 and hides the chart, whatever the later entries hold.
        val isDataValid = (entries.getOrNull(0)?.total
            ?: 0f) > 0f
        if (isDataValid) {
            binding.recommendTrendContainer.isVisible = true
            // One label is added per entry, so the entries and labels lists always have the same
            // length.
            recommendTrendChartManager.showData(
                BarChartHelper.BarChartData(entries, labels)
            )
        } else {
            binding.recommendTrendContainer.isVisible = false
        }
    }

    // Bind revenue estimates
    private fun bindRevenueEstimates(trend: List<EarningsTrend.Trend>?) {
        // Builds the same four date columns as the earnings table, from the same trend list, but
        // fills its rows from revenueEstimate.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val yearMonthFormat = SimpleDateFormat("MM/yy", Locale.US)
        val yearFormat = SimpleDateFormat("yyyy", Locale.US)
        val dataList = mutableListOf<TableRowListItem>()
        // Dates
        val datesList = arrayOf(
            // Quarter 1
            DateFormatter.parseDate(trend?.getOrNull(0)?.endDate, dateFormat)?.let { yearMonthFormat.format(it) }.orEmpty(),
            // Quarter 2
            DateFormatter.parseDate(trend?.getOrNull(1)?.endDate, dateFormat)?.let { yearMonthFormat.format(it) }.orEmpty(),
            // Year 1
            DateFormatter.parseDate(trend?.getOrNull(2)?.endDate, dateFormat)?.let { yearFormat.format(it) }.orEmpty(),
            // Year 2
            DateFormatter.parseDate(trend?.getOrNull(3)?.endDate, dateFormat)?.let { yearFormat.format(it) }.orEmpty()
        )
        dataList += TableRowListItem("", datesList, highlighted = true)
        // Revenue estimates
        val estimatesList = listOf(
            trend?.getOrNull(0)?.revenueEstimate,
            trend?.getOrNull(1)?.revenueEstimate,
            trend?.getOrNull(2)?.revenueEstimate,
            trend?.getOrNull(3)?.revenueEstimate
        )
        // Number of analysts row
        val noaRow = TableRowListItem(
            name = getString(R.string.number_of_analysts),
            values = Array(4) { estimatesList[it]?.numberOfAnalysts?.fmt ?: "" }
        )
        // Order here is 0 header, 1 analysts, 2 low, 3 high, 4 average, 5 year-ago revenue, 6
        // growth. Index 2 must stay the low row for the visibility check.
        dataList += noaRow
        // Low estimate row
        val lowRow = TableRowListItem(
            name = getString(R.string.low_estimate),
            values = Array(4) { estimatesList[it]?.low?.fmt ?: "" }
        )
        dataList += lowRow
        // High estimate row
        val highRow = TableRowListItem(
            name = getString(R.string.high_estimate),
            values = Array(4) { estimatesList[it]?.high?.fmt ?: "" }
        )
        dataList += highRow
        // Average estimate row
        val avgRow = TableRowListItem(
            name = getString(R.string.average_estimate),
            values = Array(4) { estimatesList[it]?.avg?.fmt ?: "" }
        )
        dataList += avgRow
        // Year ago revenue row
        val yarRow = TableRowListItem(
            name = getString(R.string.year_ago_revenue),
            values = Array(4) { estimatesList[it]?.yearAgoRevenue?.fmt ?: "" }
        )
        dataList += yarRow
        // Growth row
        val grRow = TableRowListItem(
            name = getString(R.string.growth),
            values = Array(4) { estimatesList[it]?.growth?.fmt ?: "" }
        )
        dataList += grRow
        // Display table if has data
        val hasData = dataList[2].values
            .joinToString("")
            .replace("0", "")
            .isNotEmpty()
        // As with earnings, the card is shown only if the low-estimate row has a character other
        // than '0'. The growth and year-ago rows alone cannot make it appear.
        binding.revenueEstimateCard.isVisible = hasData
        if (hasData) {
            binding.revenueRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                isNestedScrollingEnabled = false
                // A fresh adapter per bind, attached to the revenue list, replaces the previous
                // rows on every refresh.
                ItemAdapter(mutableListOf()).run {
                    attachRecyclerView(binding.revenueRecyclerView)
                    setItems(dataList)
                }
            }
        }
    }

    // endregion
}
