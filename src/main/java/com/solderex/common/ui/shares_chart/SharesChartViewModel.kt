/*
 * Builds pie chart entries for one portfolio and republishes them whenever a different chart
 * metric is chosen. The portfolio comes from saved-state arguments, and its stocks are read once
 * at construction. After that, exchange rates are requested and the default market-value entries
 * are published. Between start and stop of the observing lifecycle it is registered on the event
 * bus, where a ChooseItemEvent selects a metric by position and triggers a rebuild. Each metric
 * maps stocks to a value, keeps only positive or only negative values, gives each entry its
 * percentage of the absolute total, and sorts largest first.
 */
package com.solderex.common.ui.shares_chart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import app.calendar2.GainsCalculator
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import dagger.hilt.android.lifecycle.HiltViewModel
import event.choose.ChooseItemEvent
import finance.exchange.ExchangeRateCalculator
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.DaoProvider
import sharechart.ChartMetric
import sharechart.SharesChartData
import viewmodel.ObservableViewModel
import kotlin.math.abs

@HiltViewModel
class SharesChartViewModel @Inject constructor(
    room: DaoProvider,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Every builder reads this when creating entries, so it must be updated before a rebuild, as
     * onEvent does.
     */
    var type: ChartMetric = ChartMetric.MARKET_VALUE
        private set
    /**
     * Throws IllegalArgumentException if the arguments hold no portfolio under this key.
     */
    val portfolio: Portfolio = requireNotNull(args.get<Portfolio>("EXTRA_PORTFOLIO"))

    /**
     * Read once here, and every rebuild reuses this list rather than querying again.
     */
    private val stocks: List<Stock> = room.stockDao.getStocks(portfolio.id)

    val sharesData = MutableLiveData<List<SharesChartData>>()

    /**
     * Runs after the property initializers above, so portfolio and stocks are already set, and
     * rates are requested before the first build.
     */
    init {
        ExchangeRateCalculator.fetchRates(stocks, portfolio.currency)
        sharesData.value = buildChartItems()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Because it subscribes only from start to stop, choices posted while the screen is
        // stopped are not delivered.
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // The position indexes ChartMetric.values(), so it must come from a list in that order. A
        // position outside the array throws.
        type = ChartMetric.values()[event.position]
        sharesData.value = buildChartItems()
    }

    /**
     * Each gain and loss pair shares a calculator and differs only in the sign of the values it
     * keeps.
     */
    private fun buildChartItems() = when (type) {
        ChartMetric.COUNT -> getCountItems()
        ChartMetric.MARKET_VALUE -> getMarketValueItems()
        ChartMetric.DAYS_GAIN -> getDaysGainItems()
        ChartMetric.DAYS_LOSS -> getDaysLossItems()
        ChartMetric.TOTAL_GAIN -> getTotalGainItems()
        ChartMetric.TOTAL_LOSS -> getTotalLossItems()
        ChartMetric.REALIZED_GAIN -> getRealizedGainItems()
        ChartMetric.REALIZED_LOSS -> getRealizedLossItems()
    }.sortedByDescending { it.percentage }

    private fun getCountItems(): List<SharesChartData> {
        return stocks.map {
            // A stock with null shares is treated as having an empty share list.
            val count = GainsCalculator.getTotalCount(it.shares.orEmpty())
            SharesChartData(type, it, count)
        }.filter {
            it.chartValue > 0
        }.calculatePercentages()
    }

    private fun getMarketValueItems(): List<SharesChartData> {
        return stocks.map {
            val marketValue = GainsCalculator.getStockMarketValue(it, it.shares.orEmpty())
            SharesChartData(type, it, marketValue)
        }.filter {
            it.chartValue > 0
        }.calculatePercentages()
    }

    private fun getDaysGainItems(): List<SharesChartData> {
        return stocks.map {
            val daysGain = GainsCalculator.getStockDayGain(it, it.shares.orEmpty())
            SharesChartData(type, it, daysGain)
        }.filter {
            it.chartValue > 0
        }.calculatePercentages()
    }

    private fun getDaysLossItems(): List<SharesChartData> {
        return stocks.map {
            val daysGain = GainsCalculator.getStockDayGain(it, it.shares.orEmpty())
            SharesChartData(type, it, daysGain)
        }.filter {
            // Loss entries keep their negative values, and only the percentages use the magnitude.
            it.chartValue < 0
        }.calculatePercentages()
    }

    private fun getTotalGainItems(): List<SharesChartData> {
        return stocks.map {
            val totalGain = GainsCalculator.getStockTotalGain(it, it.shares.orEmpty())
            SharesChartData(type, it, totalGain)
        }.filter {
            it.chartValue > 0
        }.calculatePercentages()
    }

    private fun getTotalLossItems(): List<SharesChartData> {
        return stocks.map {
            val totalGain = GainsCalculator.getStockTotalGain(it, it.shares.orEmpty())
            SharesChartData(type, it, totalGain)
        }.filter {
            it.chartValue < 0
        }.calculatePercentages()
    }

    private fun getRealizedGainItems(): List<SharesChartData> {
        return stocks.map {
            // Realized gain is computed per stock by passing a one-element list.
            val realizedGain = GainsCalculator.getTotalRealizedGain(listOf(it))
            SharesChartData(type, it, realizedGain)
        }.filter {
            it.chartValue > 0
        }.calculatePercentages()
    }

    private fun getRealizedLossItems(): List<SharesChartData> {
        return stocks.map {
            val realizedGain = GainsCalculator.getTotalRealizedGain(listOf(it))
            SharesChartData(type, it, realizedGain)
        }.filter {
            it.chartValue < 0
        }.calculatePercentages()
    }

    // Sets each item's share of the summed absolute values, in percent.
    private fun List<SharesChartData>.calculatePercentages() = this.also { list ->
        val totalValue = list.map { abs(it.chartValue) }.sum()
        // Mutates the entries in place and returns the same list. For example, values -30 and -10
        // give a total of 40, so their percentages are 75 and 25.
        list.forEach { item ->
            val value = item.chartValue
            val percentage = when {
                // A zero total or zero value yields 0.0 instead of dividing by zero. Since the
                // filters above drop zero values, this only happens for an empty list.
                totalValue > 0 && abs(value) > 0 -> abs(value) / totalValue * 100
                else -> 0.0
            }
            item.percentage = percentage
        }
    }
}
