/*
 * Holds the chart state for one stock and reloads it when its range, chart type or quote changes.
 * The init block picks the first range from the saved preference and the stock's quote type. Every
 * load goes through update, which cancels the previous job and calls StockRepository with the
 * current symbol, range and chart type. The lifecycle hooks register the model on the event bus
 * while the screen is started. Quote, refresh and user actions then feed back into update.
 */
package com.solderex.common.ui.details.fragment.chart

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import app.logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preferences.AppPreferences
import quotes.QuoteEvent
import app.finance.StockRepository
import viewmodel.ObservableViewModel

class ChartViewModel @Inject constructor(
    private val prefs: AppPreferences,
    private val yahoo: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private var updateJob: Job? = null

    /**
     * Read by fetchChartData when a load runs, so a change takes effect on the next update.
     */
    var chartType: ChartType = ChartType.LINE
        private set
    /**
     * Assigned only in init and setRange.
     */
    var range: ChartRange
        private set
    /** The current chart type, as the screen reads it. */
    val type get() = chartType

    val loading = MutableLiveData<Boolean>()
    val empty = MutableLiveData<Boolean>()
    val chartData = MutableLiveData<ChartData?>()
    val stock = MutableLiveData<Stock>()

    val chartTypeEvents = ObservableCategory<ChartType>()

    init {
        val arg = requireNotNull(args.get<Stock>("ARG_STOCK"))

        // && binds tighter than ||, so this means (HOUR_1 and not crypto) or DAY_1. A saved HOUR_1
        // becomes DAY_1 for a stock and stays HOUR_1 for a cryptocurrency.
        range = if (prefs.chartRange == ChartRange.HOUR_1
            && arg.type != Quote.Type.CRYPTOCURRENCY
            || prefs.chartRange == ChartRange.DAY_1
        ) {
            ChartRange.DAY_1
        } else {
            prefs.chartRange
        }

        // Futures swap DAY_1 for DAY_1_FUTURE. Any range whose name starts with "DAY" becomes
        // MONTH_1 for mutual funds, so a saved HOUR_1 ends as DAY_1 and then MONTH_1.
        if (range == ChartRange.DAY_1 && arg.type == Quote.Type.FUTURE) {
            range = ChartRange.DAY_1_FUTURE
        } else if (range.name.startsWith("DAY") && arg.type == Quote.Type.MUTUALFUND) {
            range = ChartRange.MONTH_1
        }

        // Setting stock here keeps the non-null assertion in fetchChartData from failing.
        stock.value = arg
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Shows loading only when no chart is held yet.
        update(chartData.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // Stops any pending load when the screen stops, unlike the unregister alone.
        updateJob?.cancel()
    }

    private fun update(showLoading: Boolean) {
        var isLoading = showLoading
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                loading.value = isLoading

                val task = async(Dispatchers.IO) { fetchChartData() }
                val (data, error) = task.awaitResult()
                if (data != null) {
                    chartData.value = data
                } else {
                    Logger.d(error)
                }

                // A cancelled job stops here so it cannot overwrite empty and loading set by the
                // newer update; chartData may already have been written above.
                if (!isActive) return@supervisorScope
                // Reflects whether any chart is held, so a failed reload after a successful one
                // still reports non-empty. After setRange cleared the data, it reports empty.
                empty.value = chartData.value == null
                loading.value = false
                isLoading = false
            }
        }
    }

    private fun fetchChartData() = yahoo.getChartData(stock.value!!.symbol, range, chartType)

    /**
     * Being sticky, the last posted QuoteEvent is delivered as soon as onStart registers. SUCCESS
     * replaces the stock and reloads silently if a chart is already shown. FAILED only clears
     * loading, and other statuses are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuoteEvent) {
        when (event.status) {
            QuoteEvent.Status.START -> loading.value = event.isLoading
            QuoteEvent.Status.SUCCESS -> {
                stock.value = event.stock
                update(chartData.value == null)
            }
            QuoteEvent.Status.FAILED -> {
                loading.value = false
            }
            else -> {}
        }
    }

    fun setRange(range: ChartRange) {
        this.range = range
        // Clearing first drops the chart for the old range, so empty turns true if the new load
        // fails.
        chartData.value = null
        update(true)
        // The unadjusted range is saved, and the next model's init filters it again by quote type.
        prefs.chartRange = this.range
    }

    fun toggleType() {
        this.chartType = if (chartType == ChartType.LINE) {
            ChartType.CANDLE
        } else {
            ChartType.LINE
        }

        // With no chart loaded, only the field changes and the next update uses the new type.
        // Otherwise the type event is sent before the reload.
        if (chartData.value != null) {
            chartTypeEvents.value = this.chartType
            update(true)
        }
    }

    fun requestRefresh() {
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }
}
