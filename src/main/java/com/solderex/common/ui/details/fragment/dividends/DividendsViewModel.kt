/*
 * Loads a stock's projected dividends and its statistics summary in parallel and publishes both
 * together as one Data snapshot in state, with a loading flag set around each load. As a lifecycle
 * observer it subscribes to the event bus on start and loads, showing the spinner only when
 * nothing has been loaded yet. On stop it unsubscribes, so refresh and data-change events only
 * reach it while started.
 */
package com.solderex.common.ui.details.fragment.dividends

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import livedata.ObservableCategory
import api.yahoo.FinanceApi
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.api.yahoo.response.statistics.Result
import app.calendar2.DividendCalculator
import app.finance.StockRepository
import app.logging.Logger2
import common.awaitResult
import events.DataChangedEvent
import events.RefreshEvent
import com.solderex.common.model.Stock
import viewmodel.ObservableViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dividends view model.
 */
class DividendsViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val yahooFinanceService: FinanceApi,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * requireNotNull throws during construction if the saved state holds no stock under this key.
     */
    val stock = requireNotNull(args.get<Stock>("ARG_STOCK"))
    /**
     * The pair's first and second are passed as the lower and upper bounds of every dividend
     * query.
     */
    val executor = DividendCalculator.getYearRange(5)
    val loading = ObservableCategory<Boolean>()
    val state = MutableLiveData<Data>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        loadDividends(state.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        loadDividends(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        val dividends = state.value?.dividends
        // The spinner shows only when there is nothing to display yet: no state at all, or an
        // empty list.
        val needRedraw = dividends.isNullOrEmpty()
        loadDividends(needRedraw)
    }

    fun requestRefresh() {
        // The refresh goes through the bus, so it is only handled while this model is registered
        // between start and stop.
        eventBus.post(RefreshEvent())
    }

    private var updateJob: Job? = null

    fun loadDividends(showLoading: Boolean) {
        // Cancelling the previous load keeps an older, slower request from posting its result over
        // a newer one.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // A failing request must not cancel the other one
            supervisorScope {
                loading.postValue(showLoading)
                val dividendsRequest = async(Dispatchers.Default) {
                    DividendCalculator
                        .projectDividends(
                            yahooRepository.getDividends(
                                arrayOf(stock.symbol),
                                executor.first,
                                executor.second
                            )
                        )[stock.symbol]
                }
                val statisticsRequest = async(Dispatchers.Default) {
                    // The call runs synchronously on the background dispatcher, and the safe calls
                    // give null when the body or a nested field is missing.
                    yahooFinanceService.statistics(stock.symbol).execute().body()?.quoteSummary?.result?.get(0)
                }

                val dividendsResult = awaitResult(dividendsRequest)
                val statisticsResult = awaitResult(statisticsRequest)

                // State changes only when dividends arrived, so a failed dividend load leaves the
                // previous data shown, while missing statistics are stored as null.
                if (dividendsResult.value != null) {
                    state.postValue(Data(dividendsResult.value, statisticsResult.value))
                }
                dividendsResult.failure?.let { Logger2.d(it) }
                statisticsResult.failure?.let { Logger2.d(it) }

                loading.postValue(false)
            }
        }
    }

    data class Data(
        val dividends: List<Dividend>,
        val statistics: Result?
    )
}
