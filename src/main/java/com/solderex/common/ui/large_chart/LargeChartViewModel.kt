/*
 * Shows a full-screen chart for one stock and keeps it up to date. It picks a starting chart range
 * from the saved preference and the stock's type. While the screen is started, it runs one polling
 * coroutine that fetches chart data and a fresh quote and publishes them through LiveData. Start
 * and stop callbacks attach and detach both the polling and the event bus subscription. Range
 * changes, type changes and refresh requests all restart the same loop through update, and each
 * restart cancels the previous job first.
 */
package com.solderex.common.ui.large_chart

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.chart.ChartType
import common.awaitResult
import events.RefreshEvent
import app.finance.StockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import app.logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preferences.AppPreferences
import config.RefreshInterval
import viewmodel.ObservableViewModel

class LargeChartViewModel @Inject constructor(
    prefs: AppPreferences,
    private val yahoo: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Holds the current polling loop so that update and onStop can cancel it.
     */
    private var job: Job? = null

    var chartType = ChartType.LINE
        private set
    var chartRange: ChartRange
        private set

    val isLoading = MutableLiveData<Boolean>()
    val isInitialLoading = MutableLiveData<Boolean>()
    val chartData = MutableLiveData<ChartData>()
    val stock = MutableLiveData<Stock>()
    val chartTypeChange = ObservableCategory<ChartType>()

    // The same state under the names the screen reads it by.
    val progress get() = isLoading
    val noData get() = isInitialLoading
    val chartTypeEvent get() = chartTypeChange

    init {
        // The !! makes construction fail if the saved state has no stock under this key.
        val stock =
            args.get<Stock>("EXTRA_STOCK")!!
        // The hourly range is only kept for cryptocurrencies
        var range = prefs.chartRange
        // For example, a stored HOUR_1 becomes DAY_1 for a stock, and for a future that DAY_1 then
        // becomes DAY_1_FUTURE.
        if (range == ChartRange.HOUR_1 && stock.type != Quote.Type.CRYPTOCURRENCY) {
            range = ChartRange.DAY_1
        }
        // A mutual fund with any range whose name starts with DAY falls back to MONTH_1.
        if (range == ChartRange.DAY_1 && stock.type == Quote.Type.FUTURE) {
            range = ChartRange.DAY_1_FUTURE
        } else if (range.name.startsWith("DAY") && stock.type == Quote.Type.MUTUALFUND) {
            range = ChartRange.MONTH_1
        }
        chartRange = range

        this.stock.value = stock
    }

    private fun update(reload: Boolean) {
        var showLoading = reload
        // Cancelling first stops an older loop from overwriting results for a newer range or type.
        job?.cancel()
        job = viewModelScope.launch {
            // Under supervisorScope a failed fetch does not cancel the loop; a result without a
            // value is logged and the previous LiveData value stays.
            supervisorScope {
                // Reloads chart and quote periodically until the scope is cancelled
                repeat(Int.MAX_VALUE) {
                    isLoading.value = showLoading
                    val chartDataDeferred =
                        async(Dispatchers.IO) {
                            yahoo.getChartData(
                                stock.value!!.symbol, chartRange, chartType
                            )
                        }
                    // The quote request starts only after the chart request has been awaited, so
                    // the two fetches run one after the other.
                    val chartDataResult = chartDataDeferred.awaitResult()
                    chartDataResult.value?.let { chartData.value = it }
                        ?: Logger2.trees.d(chartDataResult.failure)
                    val stockDeferred =
                        async(Dispatchers.IO) {
                            yahoo.getStocksFiltered(arrayOf(stock.value!!), true)
                        }
                    val stockResult = stockDeferred.awaitResult()
                    stockResult.value?.let {
                        // An empty quote list leaves the current stock unchanged.
                        if (it.isNotEmpty()) {
                            stock.value = it[0]
                        }
                    } ?: Logger2.trees.d(stockResult.failure)
                    // If the job was cancelled during the fetches, the loading flags are left
                    // untouched.
                    if (!isActive) {
                        return@supervisorScope
                    }
                    // This is true when no chart is held after this round, for example after a
                    // range change whose fetch failed.
                    isInitialLoading.value = chartData.value == null
                    isLoading.value = false
                    // Only the first round of a reload shows the spinner; later periodic rounds
                    // update quietly.
                    showLoading = false
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The spinner shows only while there is no data yet, so returning to a screen that already
        // has a chart refreshes quietly.
        update(chartData.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // Polling stays off until the next start.
        job?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // Any RefreshEvent on the bus, from refresh or from elsewhere, restarts the loop with the
        // spinner.
        update(true)
    }

    fun changeChartRange(range: ChartRange) {
        chartRange = range
        // Clearing the data keeps the old range's chart off screen while the new one loads.
        chartData.value = null
        update(true)
    }

    fun toggleChartType() {
        chartType = if (chartType == ChartType.LINE) ChartType.CANDLE else ChartType.LINE
        // Without data, only the type flips, and the next fetch uses it.
        if (chartData.value != null) {
            chartTypeChange.value = chartType
            update(true)
        }
    }

    fun refresh() {
        // Because the refresh goes through the bus, it reloads only between start and stop, while
        // this object is registered.
        eventBus.post(RefreshEvent())
    }

    fun silentUpdate() {
        update(false)
    }

    fun load() = Unit

    // Network callbacks: a lost connection changes nothing; a resumed one reloads quietly.
    fun onNetworkLost() = load()
    fun onNetworkResumed() = silentUpdate()
    fun switchChartType() = toggleChartType()
}
