/*
 * Loads coin profile info for the stock held in saved state and exposes it with a loading flag.
 * While the lifecycle owner is started, the view model is registered on the event bus. Start,
 * refresh and data-change events each call update, which cancels any running fetch and starts a
 * new one. Quote events replace the stock whose symbol the next fetch uses.
 */
package com.solderex.common.ui.details.fragment.crypto_profile

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.logging.Logger2
import app.market.CoinMarketCapRepository
import common.awaitResult
import common.splitPair
import com.solderex.common.api.coinmarketcap.response.info.Data
import com.solderex.common.model.Stock
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import quotes.QuoteEvent
import viewmodel.ObservableViewModel

class CryptoProfileViewModel @Inject constructor(
    private val repository: CoinMarketCapRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private var job: Job? = null

    val stock = MutableLiveData(args.get<Stock>("ARG_STOCK"))
    val info = MutableLiveData<Data>()
    val loading = ObservableCategory<Boolean>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The spinner shows only on the first load; later starts refresh silently.
        update(info.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Events posted while stopped are missed, apart from sticky quotes.
        eventBus.unregister(this)
    }

    private fun update(showLoading: Boolean) {
        // Cancelling the previous job keeps an older, slower fetch from overwriting newer info.
        job?.cancel()
        job = viewModelScope.launch {
            supervisorScope {
                loading.value = showLoading
                val result = async(Dispatchers.Default) {
                    // The symbol is split on "-" and its first part is used; requireNotNull throws
                    // if no stock or symbol is set.
                    val symbol = stock.value?.symbol?.splitPair("-")?.first
                    repository.getInfo(requireNotNull(symbol))
                }.awaitResult()
                val data = result.data
                val e = result.exception
                // On failure the existing info is kept and the error is only logged.
                if (data != null) {
                    info.value = data
                } else {
                    if (info.value == null) info.value = null
                    Logger2.d(e)
                }
                // This is reached after both success and failure, so the loading flag is cleared
                // either way.
                loading.value = false
            }
        }
    }

    fun refresh() {
        // The view model receives its own event while registered, so refresh runs through the
        // handler below with the loading flag shown.
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(event: DataChangedEvent) {
        update(info.value == null)
    }

    /**
     * Because the subscription is sticky, the last quote posted before registration is delivered
     * on register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: QuoteEvent) {
        if (event.status == QuoteEvent.Status.SUCCESS) {
            stock.value = event.stock
        }
    }

}
