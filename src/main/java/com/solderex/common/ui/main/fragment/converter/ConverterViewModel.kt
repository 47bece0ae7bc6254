/*
 * Keeps a currency pair, stored in preferences as one "BASE-CONVERT" string, and loads both
 * currencies' details and their conversion rate into LiveData for a converter screen. Starting the
 * lifecycle registers with the event bus and starts a polling loop; stopping unregisters and
 * cancels it. Refresh, data-change and currency-search events, and swapping, restart the loop;
 * swapping and searching also save the pair. The loop retries every three seconds until a rate
 * arrives, then cancels itself.
 */
package com.solderex.common.ui.main.fragment.converter

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.logging.Logger2 as Logger
import app.market.CoinMarketCapRepository
import app.preferences.AppPreferences
import com.solderex.common.model.Currency
import common.awaitResult
import common.splitPair
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.ObservableCategory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import currency.CurrencyChangedEvent as SearchEvent
import java.util.concurrent.TimeUnit
import viewmodel.ObservableViewModel

class ConverterViewModel @Inject constructor(
    private val coinMarketCap: CoinMarketCapRepository,
    private val prefs: AppPreferences,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Holds the single running loop; updateRates cancels the old one before launching, so two
     * loops never overlap.
     */
    private var updateJob: Job? = null

    /**
     * Splits the saved string on "-", so "BTC-USD" gives base "BTC" and convert "USD"; savePair
     * writes it back in the same form.
     */
    private var baseCurrencyCode = prefs.converterSymbol.splitPair("-").first
    private var convertCurrencyCode = prefs.converterSymbol.splitPair("-").second

    val baseCurrency = MutableLiveData<Currency>()
    val convertCurrency = MutableLiveData<Currency>()
    val loadingEvent = ObservableCategory<Boolean>()
    val rate = MutableLiveData<Double>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Shows the loading state only when no rate has been loaded yet.
        updateRates(rate.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    private fun savePair() {
        prefs.converterSymbol = "${baseCurrencyCode}-${convertCurrencyCode}"
    }

    private fun updateRates(forceRefresh: Boolean) {
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            coroutineScope {
                // Loops until the job is cancelled, either on success or by onStop.
                repeat(Int.MAX_VALUE) {
                    loadingEvent.value = forceRefresh

                    // Get base currency info
                    baseCurrency.value = withContext(Dispatchers.IO) {
                        // Currency details act as a cache and are fetched only when null, which is
                        // why the search handler clears them.
                        baseCurrency.value ?: coinMarketCap.getCurrency(baseCurrencyCode)
                    }

                    convertCurrency.value = withContext(Dispatchers.IO) {
                        convertCurrency.value ?: coinMarketCap.getCurrency(convertCurrencyCode)
                    }

                    // Get conversion rate
                    val getRateJob = async(Dispatchers.IO) {
                        coinMarketCap.getRate(baseCurrencyCode, convertCurrencyCode)
                    }

                    val result = getRateJob.awaitResult()
                    if (result.data != null) {
                        rate.value = result.data
                        // Cancelling its own job still runs the next line, then makes delay throw,
                        // which ends the loop; on failure the loop logs and tries again after
                        // three seconds.
                        updateJob?.cancel()
                    } else {
                        Logger.d(result.error)
                    }

                    loadingEvent.value = false

                    delay(TimeUnit.SECONDS.toMillis(3))
                }
            }
        }
    }


    /**
     * Goes through the bus, so it only reaches this model's handler while it is registered between
     * start and stop.
     */
    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    fun swapCurrencies() {
        val code = baseCurrencyCode
        baseCurrencyCode = convertCurrencyCode
        convertCurrencyCode = code

        // The cached details swap with the codes, so only the rate has to be fetched again.
        val currency = baseCurrency.value
        baseCurrency.value = convertCurrency.value
        convertCurrency.value = currency

        updateRates(true)
        savePair()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        updateRates(true)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        updateRates(rate.value == null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchEvent) {
        // An unmatched tag changes neither side but still forces a refresh and a save.
        if (event.tag == "TAG_SEARCH_BASE_CURRENCY") {
            baseCurrency.value = null
            baseCurrencyCode = event.currency.code
        }
        if (event.tag == "TAG_SEARCH_CONVERT_CURRENCY") {
            convertCurrency.value = null
            convertCurrencyCode = event.currency.code
        }
        updateRates(true)
        savePair()
    }

    companion object

}
