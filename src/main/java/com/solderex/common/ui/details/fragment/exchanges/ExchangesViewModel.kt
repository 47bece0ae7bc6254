/*
 * Loads the market pairs of one stock from the repository and publishes them through the loading
 * and pairs LiveData. The owner's lifecycle drives it: on start it subscribes to the event bus and
 * loads, and on stop it unsubscribes and cancels the load. Refresh requests go through the bus as
 * RefreshEvent and come back to onEvent, while DataChangedEvent triggers a quieter reload. Each
 * update cancels the previous job, so only the latest load can publish results.
 */
package com.solderex.common.ui.details.fragment.exchanges

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solderex.common.api.coinmarketcap.response.market_pairs.MarketPair
import com.solderex.common.model.Stock
import common.awaitResult
import common.splitPair
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.market.CoinMarketCapRepository
import viewmodel.ObservableViewModel

class ExchangesViewModel @Inject constructor(
    private val coinMarketCapRepository: CoinMarketCapRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    companion object {

        const val ARG_STOCK = "ARG_STOCK"
    }

    /**
     * Read from the fragment's arguments, and a missing stock fails at construction.
     */
    val stock: Stock = args.get(ARG_STOCK)
        ?: throw IllegalArgumentException("Required value was null.")
    val loading = MutableLiveData<Boolean>()
    val pairs = MutableLiveData<List<MarketPair>>()

    /**
     * Holds the in-flight load so that a newer update or onStop can cancel it.
     */
    private var job: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // On the first start pairs is null, so the loading screen shows; a later start with data
        // already present reloads without it.
        update(pairs.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        job?.cancel()
    }

    /**
     * Only reaches this instance while it is registered, between start and stop.
     */
    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    fun update(shouldShowLoadingScreen: Boolean) {
        var showLoading = shouldShowLoadingScreen
        job?.cancel()
        job = viewModelScope.launch {
            // supervisorScope keeps a failure in the async child from cancelling this scope, so
            // the result can be read and handled below.
            supervisorScope {
                loading.value = showLoading
                val (data, error) = async(Dispatchers.IO) {
                    // Only the coin, the first part of the symbol split on "-", is queried, always
                    // against USD.
                    coinMarketCapRepository.getMarketPairs(stock.symbol.splitPair("-").first, "USD")
                }.awaitResult()
                // On failure pairs becomes null, which the fragment shows as an empty list, and
                // the error is logged.
                when {
                    data != null -> this@ExchangesViewModel.pairs.value = data
                    else -> {
                        this@ExchangesViewModel.pairs.value = null
                        Logger2.trees.d(error)
                    }
                }
                loading.value = false
                showLoading = false
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // For example, a null or empty list reloads with the spinner, while an existing list
        // refreshes silently.
        update(pairs.value.isNullOrEmpty())
    }
}
