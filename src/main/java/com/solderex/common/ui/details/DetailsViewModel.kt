/*
 * Keeps one stock's quote current while the lifecycle owner is started. It publishes each result
 * to LiveData and as sticky QuoteEvents on the event bus. onStart registers on the bus and starts
 * a polling loop, and onStop unregisters and cancels it. refresh() posts a RefreshEvent that comes
 * back through onEvent and restarts the loop with the loading indicator shown. resumeUpdates
 * restarts the loop without the indicator. Each update cancels the previous job, so at most one
 * loop runs at a time.
 */
package com.solderex.common.ui.details

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.finance.StockRepository

import com.solderex.common.model.Stock

import common.awaitResult

import quotes.QuoteEvent

import events.DataChangedEvent
import events.RefreshEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import config.RefreshInterval

import timber.log.Timber

import viewmodel.ObservableViewModel

class DetailsViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val eventBus: EventBus,
    private val args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Holds the running polling loop. It is replaced on every update and cancelled in onStop.
     */
    private var updateJob: Job? = null

    val loading = MutableLiveData<Boolean>()
    val stockData = MutableLiveData<Stock>()
    val stock get() = stockData
    /**
     * True only until the first update call. So only the first start after creation shows the
     * loading indicator, and later starts poll silently.
     */
    private var firstUpdate = true

    init {
        // Seeds the stock from the saved-state entry "EXTRA_STOCK". The loop dereferences this
        // value with !!, so it must be set before the first start.
        stockData.value = args.get("EXTRA_STOCK")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        update(firstUpdate)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    /**
     * The indicator flag applies only to the first pass of the loop. For example, update(true)
     * shows loading once, and every later pass each RefreshInterval runs with it off.
     */
    private fun update(withLoading: Boolean) {
        var showLoading = withLoading
        firstUpdate = false

        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // A failing fetch child does not cancel this surrounding scope, because
            // supervisorScope keeps child failures from spreading to it.
            supervisorScope {
                // Keeps polling the quote until the job is cancelled
                repeat(Int.MAX_VALUE) {
                    loading.value = showLoading
                    eventBus.postSticky(QuoteEvent(QuoteEvent.Type.START, null, showLoading))
                    // The fetch runs on Dispatchers.Default. The current stock is the only entry
                    // passed to the filter.
                    val (stocks, error) = async(Dispatchers.Default) {
                        yahooRepository.getStocksFiltered(arrayOf(stockData.value!!), true)
                    }.awaitResult()
                    // A null list counts as a failure and posts FAILED. An empty list posts
                    // nothing and keeps the previous stock.
                    if (stocks != null) {
                        if (stocks.isNotEmpty()) {
                            stockData.value = stocks[0]
                            eventBus.postSticky(QuoteEvent(QuoteEvent.Type.SUCCESS, stocks[0], false))
                        }
                    } else {
                        Timber.d(error)
                        eventBus.postSticky(QuoteEvent(QuoteEvent.Type.FAILED, null, false))
                    }
                    loading.value = false
                    showLoading = false
                    // The delay is a suspension point, so a cancel from onStop or a newer update
                    // ends the loop here between passes.
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    /**
     * Runs on the main thread. It is delivered only while registered, which is between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    fun resumeUpdates() {
        eventBus.post(DataChangedEvent())
        update(false)
    }

    fun release() {

    }
}
