/*
 * Backs a currency search dialog. Each search or screen start cancels any running load, then
 * fetches fiat currencies and matching coins in parallel and publishes one combined list. A
 * selection is posted on the event bus with the caller's tag, and stopping cancels the pending
 * load.
 */
package com.solderex.common.ui.common.dialog.search_crypto

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solderex.common.model.Currency
import common.awaitResult
import common.isNullOrEmpty
import currency.CurrencyChangedEvent as CurrencySelectedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import livedata.ObservableCategory
import app.logging.Logger2 as Logger
import app.market.CoinMarketCapRepository
import org.greenrobot.eventbus.EventBus
import viewmodel.ObservableViewModel

class SearchCryptoViewModel @Inject constructor(
    private val repository: CoinMarketCapRepository,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    val loading = ObservableCategory<Boolean>()
    val currencies = MutableLiveData<List<Currency>>()
    var searchQuery = ""
        private set

    private var job: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // The loading flag is shown only while no list exists yet, so a refresh over existing
        // results stays silent.
        update(currencies.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        job?.cancel()
    }

    fun selectCurrency(currency: Currency, tag: String) {
        eventBus.post(CurrencySelectedEvent(tag, currency))
    }

    fun search(query: String) {
        // The query is stored trimmed and uppercased, so " btc " is searched as "BTC".
        searchQuery = query.trim().uppercase()
        update(true)
    }

    fun update(isLoading: Boolean) {
        // Cancelling first means only the latest request can write the list.
        job?.cancel()
        job = viewModelScope.launch {
            // A failed child here does not cancel its sibling fetch.
            supervisorScope {
                loading.value = isLoading
                // A quick follow-up call cancels this job before any request starts.
                delay(100L)

                val fiatsDeferred = async(Dispatchers.IO) { repository.getFiatCurrencies() }
                val coinsDeferred = async(Dispatchers.IO) { repository.searchCoins(searchQuery) }

                val fiats = fiatsDeferred.awaitResult()
                val coins = coinsDeferred.awaitResult()

                // A null result is dropped, so fiats come first, then coins, and one failure still
                // shows the other list.
                currencies.value = listOfNotNull(fiats.value, coins.value).flatten()

                fiats.getException()?.let { Logger.d(it) }
                coins.getException()?.let { Logger.d(it) }
                loading.value = false
            }
        }
    }
}
