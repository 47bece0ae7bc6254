/*
 * Loads financial time series for the stock passed in saved state and exposes them with a loading
 * flag. Lifecycle start registers with the event bus and runs an update; stop unregisters, so bus
 * events reach this model only while started. refresh posts a RefreshEvent that comes back through
 * the bus, and every update cancels the previous job before fetching off the main thread.
 */
package com.solderex.common.ui.details.fragment.financials

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.finance.StockRepository
import app.logging.Logger2 as Logger
import common.awaitResult
import com.solderex.common.api.yahoo.response.financials.FinancialsResponse
import com.solderex.common.model.Stock
import livedata.ObservableCategory
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ObservableViewModel

class FinancialsViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /** STOCK */
    val stock: Stock = requireNotNull(args.get<Stock>("ARG_STOCK"))

    /** LOADING */
    val loading = ObservableCategory<Boolean>()

    /** FINANCIALS */
    val financials = MutableLiveData<Data>()
    val forceUpdate = MutableLiveData(true)
    private var updateJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Shows the loading flag only on the first load, when no data has been set yet.
        update(financials.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    /**
     * False when the data is null, its map is null, or the map is empty.
     */
    fun hasFinancials() = financials.value?.financials?.isNotEmpty() ?: false
    val hasFinancials get() = hasFinancials()

    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    /**
     * Update financials data
     */
    fun update(loading: Boolean) {
        // Cancelling first keeps an older fetch from overwriting newer data.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {

                this@FinancialsViewModel.loading.value = loading

                val financialsResult =
                    async(Dispatchers.Default) {
                        // forceUpdate is read when the fetch starts; only an explicit true forces
                        // it, and null counts as false.
                        yahooRepository.getFinancials(stock.symbol, forceUpdate.value == true)
                    }.awaitResult()

                // Data is replaced with whatever the result holds, even when an exception was also
                // recorded.
                financials.value = Data(financialsResult.data)
                financialsResult.exception?.let { e -> Logger.d(e) }

                this@FinancialsViewModel.loading.value = false

            }
        }
    }

    /**
     * Data changed event has occurred
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // Shows loading only when there is nothing to display yet.
        update(!hasFinancials())
    }

    /**
     * DATA
     */
    data class Data(val financials: Map<String, FinancialsResponse.Timeseries.Timeserie>?)

}
