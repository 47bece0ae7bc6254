/*
 * Shows a user's dividends as a bar chart and a list, either per year across all years or per
 * month for one chosen year. Data flows from the view model's dividends LiveData into
 * renderDividends. That method merges every symbol's dividend list and groups it by year, then
 * fills the year radio buttons, the chart and the list. The monthly switch and the year radio
 * group only re-render the last emitted value. The chosen year is read back from the checked
 * button's label. Pull-to-refresh asks the view model for new data, and its loading flag drives
 * the spinner.
 */
package com.solderex.common.ui.dividends_summary

import app.adapter.TypedItem
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar2.DividendCalculator
import app.calendar2.GainsCalculator
import chart.BarChartRenderer
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.ads.AdListener
import com.solderex.common.ads.admob.AdMobSmartBanner
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.ui.dividends_summary.Hilt_DividendsSummaryActivity as BaseActivity
import com.solderex.common.databinding.ActivityDividendsSummaryBinding
import com.solderex.common.ui.details.fragment.dividends.DividendsFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.view.children
import common.resolveColor
import app.ui.item.DividendHeaderItem
import app.ui.item.DividendTotalHeaderItem
import app.ui.item.DividerItem
import app.ui.item.StockDividendListItem
import app.preferences.AppPreferences
import com.solderex.common.R.attr as ColorRes
import com.solderex.common.R.string as StringRes
import screens.Destination
import app.ui.ItemAdapter
import app.ui.SwipeRefreshController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SortedMap
import javax.inject.Inject

@AndroidEntryPoint
class DividendsSummaryActivity :
    BaseActivity<ActivityDividendsSummaryBinding>(),
    SwipeRefreshLayout.OnRefreshListener,
    StockDividendListItem.OnStockDividendClickListener {

    @Inject
    lateinit var prefs: AppPreferences

    private val viewModel: DividendsSummaryViewModel by viewModels()

    private lateinit var swipeRefreshManager: SwipeRefreshController
    private lateinit var chartManager: BarChartRenderer
    /**
     * Evaluated on every access: it requires a checked radio button whose label parses as an Int,
     * and those labels are written by renderMonthButtons.
     */
    private val selectedYear get() = binding.periodGroup.findViewById<RadioButton>(binding.periodGroup.checkedRadioButtonId).text.toString().toInt()

    private lateinit var locale: Locale
    /**
     * Both colors are resolved in setupViews; bars with any expected dividend use accentColor, all
     * others defaultColor.
     */
    private var defaultColor = 0
    private var accentColor = 0

    override val bindingInflater: (LayoutInflater) -> ActivityDividendsSummaryBinding
        get() = ActivityDividendsSummaryBinding::inflate

    override val activityClass: Class<DividendsSummaryActivity>
        get() = DividendsSummaryActivity::class.java

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupViews() {
        // The appLocale string must contain at least one "-", e.g. "en-US" gives Locale("en",
        // "US"); a value without it makes localeParts[1] throw.
        val localeParts = getString(StringRes.appLocale).split("-")
        locale = Locale(localeParts[0], localeParts[1])
        defaultColor = resolveColor(ColorRes.dividendBar)
        accentColor = resolveColor(ColorRes.expectedDividendBar)
        setupToolbar()
        swipeRefreshManager = SwipeRefreshController(binding.swipeRefreshLayout, this)
        chartManager = BarChartRenderer(binding.chart, prefs.theme, true, true, false, true, true)
        setupListeners()
        // Both empty-state views show the same message; bannerBinding's one is toggled by the
        // chart totals, filterBinding's one by whether any dividends exist.
        binding.bannerBinding.messageText.setText(StringRes.emptyMessage)
        binding.filterBinding.messageText.setText(StringRes.emptyMessage)
        setupAdBanner()
    }

    private fun isMonthlyChecked(): Boolean {
        return binding.switchView.isChecked
    }

    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshManager.startRefreshing()
        } else {
            swipeRefreshManager.stopRefreshing()
        }
    }

    private fun renderChart(dividendYearMap: SortedMap<Int, List<Dividend>>) {
        if (isMonthlyChecked()) {
            renderMonthlyChart(dividendYearMap)
        } else {
            renderYearlyChart(dividendYearMap)
        }
    }

    /**
     * A null or empty map hides every child of the scroll container and shows only the empty view.
     * Otherwise the year buttons are labeled first, so selectedYear reads current years when the
     * chart and list are built next.
     */
    private fun renderDividends(dividends: Map<String, List<Dividend>>?) {
        if (dividends != null && dividends.isNotEmpty()) {
            // Flattening merges all symbols' dividends before grouping, so each year holds every
            // holding's payments.
            val dividendYearMap = DividendCalculator.groupByYear(dividends.values.flatten())
            binding.filterBinding.emptyView.isVisible = false
            binding.scrollViewContainer.children.forEach { it.isGone = false }
            renderMonthButtons(dividendYearMap)
            renderChart(dividendYearMap)
            renderList(dividendYearMap)
        } else {
            binding.filterBinding.emptyView.isVisible = true
            binding.scrollViewContainer.children.forEach { it.isGone = true }
        }
    }

    private fun renderList(dividendYearMap: SortedMap<Int, List<Dividend>>) {
        val items = if (isMonthlyChecked()) {
            createMonthlyItems(dividendYearMap)
        } else {
            createYearlyItems(dividendYearMap)
        }

        binding.recyclerView.isVisible = true
        // A new layout manager and a new ItemAdapter are created on every render, replacing the
        // previous ones.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Disabled so the list does not scroll separately from the scroll container around it.
        binding.recyclerView.isNestedScrollingEnabled = false

        ItemAdapter(ArrayList()).run {
            attachRecyclerView(binding.recyclerView)
            setItems(items)
        }
    }

    private fun renderMonthlyChart(dividendYearMap: SortedMap<Int, List<Dividend>>) {
        // Builds twelve numeric labels, "1" to "12", by setting months 0 to 11 on a calendar
        // started at epoch time zero and formatting with pattern "M".
        val monthNames = getString(StringRes.appLocale).split("-").let { Locale(it[0], it[1]) }.let { locale ->
            Calendar.getInstance().run {
                timeInMillis = 0
                Array(12) { month ->
                    set(Calendar.MONTH, month)
                    SimpleDateFormat("M", locale)
                        .format(time)
                }.toList()
            }
        }

        val entries = mutableListOf<BarEntry>()
        val colors = mutableListOf<Int>()
        // Only the selected year's dividends are charted, and months are sorted ascending.
        val dividendMonthMap = DividendCalculator.groupByMonth(dividendYearMap[selectedYear])
            .toSortedMap(Comparator { o1, o2 -> compareValues(o1, o2) })
        dividendMonthMap.entries.forEach {
            val amount = GainsCalculator.getDividendIncome(viewModel.stocks, it.value)
            // The month key doubles as the x index into the twelve labels, so a month without
            // dividends simply has no bar.
            entries.add(
                BarEntry(
                    amount.toFloat(),
                    it.key,
                    DividendCalculator.formatAmount(amount)
                )
            )
            // colors stays parallel to entries: one color per bar, in the same order.
            val color = if (it.value.any { dividend -> dividend.expected }) accentColor else defaultColor
            colors.add(color)
        }

        val dataSet: BarDataSet = entries.let { BarDataSet(it, null) }.apply {
            this.colors = colors
            // Each value label takes its bar's color.
            setValueTextColors(colors)
        }
        val dataSets = listOf(dataSet)

        chartManager.setChartData(BarChartRenderer.BarChartData(dataSets, monthNames))

        renderMonthButtons(dividendYearMap)

        // The banner's empty view appears when the selected year's income is zero or negative,
        // even though bars may still be drawn.
        val totalAmount = GainsCalculator.getDividendIncome(viewModel.stocks, DividendCalculator.groupByMonth(dividendYearMap[selectedYear]).values.flatten())
        binding.bannerBinding.emptyView.isVisible = !(totalAmount > 0)

        // The year selector only applies to the monthly view; renderYearlyChart hides it.
        binding.periodGroup.isVisible = true
        binding.summaryLayout.isVisible = true
    }

    private fun renderYearlyChart(dividendYearMap: SortedMap<Int, List<Dividend>>) {
        val yearNames = mutableListOf<String>()
        val entries = mutableListOf<BarEntry>()
        val colors = mutableListOf<Int>()
        // The x index is the bar's position, not the year: years 2021 and 2022 become indices 0
        // and 1 with labels "2021" and "2022".
        dividendYearMap.toSortedMap().entries.forEach {
            val amount = GainsCalculator.getDividendIncome(viewModel.stocks, it.value)
            yearNames.add(it.key.toString())
            entries.add(
                BarEntry(
                    amount.toFloat(),
                    yearNames.size - 1,
                    DividendCalculator.formatAmount(amount)
                )
            )
            val color = if (it.value.any { dividend -> dividend.expected }) accentColor else defaultColor
            colors.add(color)
        }

        val dataSet: BarDataSet = entries.let { BarDataSet(it, null) }.apply {
            this.colors = colors
            setValueTextColors(colors)
        }
        val dataSets = listOf(dataSet)

        chartManager.setChartData(BarChartRenderer.BarChartData(dataSets, yearNames))
        
        // The total covers every year, so the empty banner shows only when all-time income is not
        // positive.
        val totalAmount = GainsCalculator.getDividendIncome(viewModel.stocks, dividendYearMap.values.flatten())
        binding.bannerBinding.emptyView.isVisible = !(totalAmount > 0)
        
        binding.periodGroup.isVisible = false
        binding.summaryLayout.isVisible = true
    }

    /**
     * Years come ascending from the sorted map, and the buttons are reversed. So with years [2022,
     * 2023], periodButton6 shows "2022", periodButton5 shows "2023", and buttons 1–4 are hidden.
     * Only the first six years get a button.
     */
    private fun renderMonthButtons(dividendYearMap: SortedMap<Int, List<Dividend>>) {
        val years = dividendYearMap.keys.toList()
        listOf(
            binding.periodButton1,
            binding.periodButton2,
            binding.periodButton3,
            binding.periodButton4,
            binding.periodButton5,
            binding.periodButton6
        ).reversed().mapIndexed { index, button ->
            if (index < years.size && years[index] != null) {
                button.text = years[index].toString()
                button.isVisible = true
            } else {
                button.isVisible = false
            }
        }
    }

    /**
     * Produces one header, then for each month a divider, a month total and one row per dividend.
     * A dividend whose symbol matches no stock in viewModel.stocks is left out of the rows but
     * still counts in the month total.
     */
    private fun createMonthlyItems(dividendYearMap: SortedMap<Int, List<Dividend>>): List<TypedItem> {
        return mutableListOf<TypedItem>().apply {
            add(DividendHeaderItem())

            DividendCalculator.groupByMonth(dividendYearMap[selectedYear]).entries.forEach { (month, dividends) ->
                add(DividerItem())

                // The day is set to 1 before the month so setting the month cannot roll over. For
                // example, on the 31st, setting February would otherwise spill into March. "LLLL"
                // gives the standalone full month name.
                val monthName = Calendar.getInstance()
                    .apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, month) }
                    .let { cal ->
                        SimpleDateFormat("LLLL", locale).format(cal.time)
                    }
                val monthAmount = GainsCalculator.getDividendIncome(viewModel.stocks, dividends)

                add(DividendTotalHeaderItem(monthName, monthAmount, viewModel.currency))

                dividends.forEach { dividend ->
                    viewModel.stocks.find { stock ->
                        stock.symbol == dividend.symbol
                    }?.let { stock ->
                        add(
                            StockDividendListItem(
                                stock, listOf(dividend), viewModel.portfolio, true
                            ).apply { listener = this@DividendsSummaryActivity })
                    }
                }
            }
        }
    }

    /**
     * Unlike the monthly list, this covers every year. Each year's dividends are grouped by symbol
     * into one row per symbol.
     */
    private fun createYearlyItems(dividendYearMap: SortedMap<Int, List<Dividend>>): List<TypedItem> {
        return mutableListOf<TypedItem>().apply {
            add(DividendHeaderItem())

            dividendYearMap
                .entries
                .forEach { (year, dividends) ->
                    add(DividerItem())

                    val yearName = year.toString()
                    val yearAmount = GainsCalculator.getDividendIncome(
                        viewModel.stocks, dividends
                    )

                    add(DividendTotalHeaderItem(yearName, yearAmount, viewModel.currency))

                    DividendCalculator.groupBySymbol(dividends).entries.forEach { (symbol, symbolDividends) ->
                        val stock = viewModel.stocks.find { it.symbol == symbol } ?: return@forEach
                        add(
                            StockDividendListItem(
                                stock, symbolDividends, viewModel.portfolio, false
                            ).apply { listener = this@DividendsSummaryActivity })
                    }
                }
        }
    }

    /**
     * The banner is attached to the activity's content root and is only revealed after an ad
     * loads. It is registered as a lifecycle observer before loading so it follows the activity's
     * lifecycle.
     */
    private fun setupAdBanner() {
        AdMobSmartBanner(
            findViewById<View>(
                android.R.id.content
            ), getString(StringRes.bannerAdUnitId)
        ).run {
            listener = object : AdListener() {
                override fun onAdLoaded() {
                    showWithAnimation()
                }
            }
            lifecycle.addObserver(this)
            loadAd()
        }
    }

    private fun observeViewModel() {
        // A null loading value is ignored rather than stopping the spinner.
        viewModel.loading.observe(this) { loading ->
            loading?.let { setRefreshing(it) }
        }
        viewModel.dividends.observe(this) { dividends ->
            renderDividends(dividends)
        }
    }

    private fun setupListeners() {
        // Changing the year re-renders immediately from the cached dividends without a new
        // request.
        binding.periodGroup.setOnCheckedChangeListener { group, checkedId ->
            renderDividends(viewModel.dividends.value)
        }
        binding.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            Handler().postDelayed({
                renderDividends(viewModel.dividends.value)
            }, 200)
        }
    }

    override fun onRefresh() {
        // The spinner is stopped only through the loading observer, once the view model reports
        // the update finished.
        viewModel.requestUpdate()
    }

    override fun onStockDividendClick(item: StockDividendListItem) {
        // Opens the details screen for the tapped stock, naming DividendsFragment so that tab is
        // the one selected.
        navigation.open(Destination.DETAILS, Bundle().apply {
            putParcelable("EXTRA_STOCK", item.stock)
            putString("EXTRA_TAB", DividendsFragment::class.java.name)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model observes the activity lifecycle. setupViews must run before
        // observeViewModel, because rendering uses the lateinit chart, refresh controller and
        // locale, which would throw if data arrived first.
        lifecycle.addObserver(viewModel)
        setupViews()
        observeViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
