/*
 * Loads a market overview for the selected region on a repeating timer and publishes each result
 * as one Data snapshot through LiveData. Lifecycle start registers on the event bus and starts the
 * loop; stop unregisters and cancels it. Refresh events, data-change events and region changes all
 * go through update, which cancels any running loop before launching a new one. Each pass fetches
 * movers, top stocks, three day charts and sectors in parallel. It then fetches spark charts for
 * the mover symbols, and stores results only when movers or top stocks arrived.
 */
package com.solderex.common.ui.common.fragment.stocks_overview

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solderex.common.model.Mover
import com.solderex.common.model.Region
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.screener.Sector
import common.Result as AsyncResult
import common.awaitResult
import event.update.UpdateChangeMode
import app.finance.StockRepository
import app.logging.Logger2 as Logger
import app.preferences.AppPreferences
import config.RefreshInterval
import data.market.MarketDataSource
import viewmodel.ObservableViewModel
import events.DataChangedEvent
import events.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StocksOverviewViewModel @Inject constructor(
    private val yahoo: StockRepository,
    private val bloomberg: MarketDataSource,
    private val prefs: AppPreferences,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Latest stored results; every published Data is rebuilt from these fields.
     */
    private var topStocks: List<Stock>? = null
    private var movers: Map<Mover, List<Stock>>? = null
    private var trending: List<Stock>? = null
    private var sectors: List<Sector>? = null
    var selectedIndex = 0
    /**
     * True only during the first pass of an update started with progress; cleared after every
     * pass.
     */
    val loading = MutableLiveData<Boolean>()

    val data = MutableLiveData<Data>()
    private var updateJob: Job? = null
    /**
     * One slot per chart of the region's first three stocks, in index order.
     */
    private var charts = arrayOfNulls<ChartData>(3)

    var selectedMover = Mover.ACTIVE
        set(mover) {
            if (selectedMover == mover) return
            field = mover
            // Re-posts the current snapshot so observers re-render with the new mover; setting the
            // same mover returns early and emits nothing.
            data.value = data.value
        }

    val region: Region get() = prefs.region

    /**
     * Takes effect only while this instance is registered, between start and stop, where it
     * becomes update(true).
     */
    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    fun toggleMode() {
        // Flips between 0 and 1; any other stored value becomes 0.
        prefs.itemChangeMode =
            if (prefs.itemChangeMode == 0)
                1
            else 0
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    /**
     * The region getter reads prefs, so the restarted loop fetches for the new region; an
     * unchanged region keeps the running loop.
     */
    fun setRegion(region: Region) {
        if (this.region == region) return
        prefs.region = region
        selectedIndex = 0
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // Shows progress only if nothing has been published yet.
        update(data.value == null)
    }

    private fun update(showProgress: Boolean) {
        var isProgressShown = showProgress
        // Cancelling first keeps a single loop running, so two loops never write data at once.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // supervisorScope: a failed request ends in its awaitResult and is logged, not in cancelling the loop.
            supervisorScope {
                // reloads everything on every update interval until the job is cancelled
                repeat(Int.MAX_VALUE) {
                    loading.value = isProgressShown
                    val moversDeferred = async(Dispatchers.IO) { yahoo.getMovers(region) }
                    val topStocksDeferred =
                        async(Dispatchers.IO) { yahoo.getStocks(region.stocks) }
                    val chart0Deferred =
                        async(Dispatchers.IO) {
                            // Requires region.stocks to hold at least three entries, one for each
                            // chart slot.
                            yahoo.getChartData(region.stocks[0].symbol, ChartRange.DAY_1)
                        }
                    val chart1Deferred =
                        async(Dispatchers.IO) {
                            yahoo.getChartData(region.stocks[1].symbol, ChartRange.DAY_1)
                        }
                    val chart2Deferred =
                        async(Dispatchers.IO) {
                            yahoo.getChartData(region.stocks[2].symbol, ChartRange.DAY_1)
                        }
                    val sectorsDeferred = async(Dispatchers.IO) { bloomberg.getSectors() }

                    // All six requests are already running, so these sequential awaits wait about
                    // as long as the slowest one.
                    val (moversValue, moversError) = moversDeferred.awaitResult()
                    val (topStocksValue, topStocksError) = topStocksDeferred.awaitResult()
                    val (chart0, chart0Error) = chart0Deferred.awaitResult()
                    val (chart1, chart1Error) = chart1Deferred.awaitResult()
                    val (chart2, chart2Error) = chart2Deferred.awaitResult()
                    val (sectorsValue, sectorsError) = sectorsDeferred.awaitResult()

                    // Stays null when movers failed or came back empty, which leaves every mover's
                    // spark null.
                    var chartsDeferredResult: AsyncResult<Map<String, ChartData>>? = null
                    moversValue?.let { movers ->
                        if (movers.isNotEmpty()) {
                            val chartsDeferred =
                                async(Dispatchers.IO) {
                                    // Symbols of all mover lists are flattened as is, so a stock
                                    // listed under two movers, e.g. [A, B] and [B, C], is
                                    // requested as A, B, B, C.
                                    yahoo.getChartDataMap(movers.values.flatten()
                                        .map { it.symbol }.toTypedArray())
                                }
                            chartsDeferredResult = chartsDeferred.awaitResult()
                        }
                    }

                    // If both movers and top stocks failed, the previous snapshot stays and only
                    // those two errors are logged. Otherwise every field is overwritten, so a
                    // failed sectors request replaces earlier sectors with null.
                    if (moversValue != null || topStocksValue != null) {
                        // movers
                        if (moversValue != null) {
                            moversValue.values.flatten().forEach {
                                // Null when the spark request failed or returned no entry for this
                                // symbol.
                                it.spark = chartsDeferredResult?.value?.get(it.symbol)
                            }
                        }

                        // assign data values
                        topStocks = topStocksValue
                        movers = moversValue
                        charts = arrayOf(chart0, chart1, chart2)
                        sectors = sectorsValue
                        data.value = Data(topStocks, movers, charts, trending, sectors)

                        // errors
                        if (chart0Error != null) {
                            Logger.d(chart0Error)
                        }
                        if (chart1Error != null) {
                            Logger.d(chart1Error)
                        }
                        if (chart2Error != null) {
                            Logger.d(chart2Error)
                        }
                    } else {
                        // errors
                        if (moversError != null) {
                            Logger.d(moversError)
                        }
                        if (topStocksError != null) {
                            Logger.d(topStocksError)
                        }
                    }
                    // Runs whatever the outcome, so progress never stays visible into the wait.
                    loading.value = false
                    isProgressShown = false
                    // Cancellation from onStop or a new update ends the loop at this suspension
                    // point.
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Shows progress only on a start with no snapshot yet; later starts refresh quietly.
        update(data.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // Stored fields and data survive the stop, so observers keep the last snapshot.
        updateJob?.cancel()
    }

    /**
     * Equality is written out because chartsData is an array, which a data class would compare by
     * reference.
     */
    data class Data(val topStocks: List<Stock>?,
                    val movers: Map<Mover, List<Stock>>?,
                    val chartsData: Array<ChartData?>,
                    val trending: List<Stock>?,
                    val sectors: List<Sector>?) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Data

            if (topStocks != other.topStocks) return false
            if (movers != other.movers) return false
            // Compares chart slots element by element, including null slots.
            if (!chartsData.contentEquals(other.chartsData)) return false
            if (trending != other.trending) return false
            if (sectors != other.sectors) return false

            return true
        }

        override fun hashCode(): Int {
            // A null list hashes to 0 through Kotlin's nullable hashCode, and arrays use
            // contentHashCode so equal snapshots give equal hashes.
            var result = topStocks.hashCode()
            result = 31 * result + movers.hashCode()
            result = 31 * result + chartsData.contentHashCode()
            result = 31 * result + trending.hashCode()
            result = 31 * result + sectors.hashCode()
            return result
        }
    }
}
