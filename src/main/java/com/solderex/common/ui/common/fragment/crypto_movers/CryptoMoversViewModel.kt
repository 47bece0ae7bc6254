/*
 * Loads the top gaining or losing coins from the CoinMarketCap repository, attaches sparkline
 * chart data to each, and refreshes the list on a fixed interval, publishing it through stocks and
 * the loading flag. The mover direction, row limit, extra columns and whether to persist choices
 * come from SavedStateHandle arguments. The period and currency are read from preferences under
 * key. On lifecycle start the model registers on the EventBus and starts the refresh loop, and on
 * stop it unregisters and cancels the loop. Refresh, data change, period choice and currency
 * change events all restart the loop through update, which cancels any running job first.
 */
package com.solderex.common.ui.common.fragment.crypto_movers

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solderex.common.model.Currency
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.chart.ChartRange
import com.solderex.common.model.screener.Field
import common.awaitResult
import common.isNullOrEmpty
import common.splitPair
import event.update.UpdateChangeMode
import event.choose.ChooseItemEvent
import livedata.ObservableCategory
import viewmodel.ObservableViewModel
import events.DataChangedEvent
import events.RefreshEvent
import currency.CurrencyChangedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import api.coinmarketcap.CoinMarketCapApi
import config.RefreshInterval
import app.logging.Logger2 as Logger
import app.market.ChangePeriod
import app.market.CoinMarketCapRepository
import app.markets.MarketDataSource
import app.preferences.AppPreferences

class CryptoMoversViewModel @Inject constructor(
    resources: MarketDataSource,
    private val coinMarketCap: CoinMarketCapRepository,
    private val prefs: AppPreferences,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    companion object {
        private const val ARG_MOVERS = "ARG_MOVERS"
        private const val ARG_LIMIT = "ARG_LIMIT"
        private const val ARG_DISPLAY_EXTRA_FIELDS = "ARG_DISPLAY_EXTRA_FIELDS"
        private const val ARG_SAVE_SETTINGS = "ARG_SAVE_SETTINGS"
    }

    enum class Movers { GAINERS, LOSERS }

    /**
     * The stored ordinal indexes Movers; a missing argument gives 0, which is GAINERS, and an
     * ordinal outside the enum throws.
     */
    val movers: Movers = Movers.values()[args.get<Int>(ARG_MOVERS) ?: 0]
    private val limit: Int = args.get(ARG_LIMIT) ?: 50
    private val displayExtraFields: Boolean = args.get(ARG_DISPLAY_EXTRA_FIELDS) ?: false
    private val saveSettings: Boolean = args.get(ARG_SAVE_SETTINGS) ?: true

    /**
     * Ties preferences and events to one market and direction; for example, a market id of abc
     * with LOSERS gives abc_losers.
     */
    val key: String = "${resources.marketGainers.value.id}_${movers.name.lowercase()}"
    val stocks = MutableLiveData<List<Stock>>()
    val loading = ObservableCategory<Boolean>()
    val ranges get() = ChangePeriod.values()
    var range = prefs.getMarketPeriod(key)
        private set
    var currencyCode = prefs.getMarketRegion(key) ?: "USD"
        private set
    var currency: Currency? = null
    /**
     * Maps the selected period to a spark range; DAY_7 uses the five-day spark range.
     */
    private val chartRange: ChartRange
        get() = when (range) {
            ChangePeriod.HOUR_1 -> ChartRange.HOUR_1_SPARK
            ChangePeriod.DAY_1 -> ChartRange.DAY_1_SPARK
            ChangePeriod.DAY_7 -> ChartRange.DAY_5_SPARK
            ChangePeriod.DAY_30 -> ChartRange.MONTH_1_SPARK
        }

    /**
     * Sparks cached by symbol. The cache is cleared on each update so a new period or currency
     * fetches fresh sparks, and it is kept across later passes of the same loop.
     */
    private var chartData: Map<String, ChartData>? = null
    val extraFields: List<Field>?
        get() = if (displayExtraFields) {
            listOf(Field.dayvolume, Field.intradaymarketcap)
        } else null

    /** The name the screen reads [extraFields] under. */
    val fields: List<Field>? get() = extraFields

    private var updateJob: Job? = null
    /**
     * Cancelling the previous job keeps a single loop running, and only the first pass can show
     * the loading indicator.
     */
    private fun update(refresh: Boolean) {
        var showLoading = refresh
        chartData = null
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                // Reloads periodically until the job is cancelled
                repeat(Int.MAX_VALUE) {
                    loading.value = showLoading
                    // Currency is fetched only while it is null; a currency change clears it so
                    // the next pass looks up the new code.
                    currency = awaitResult(async(Dispatchers.IO) {
                        currency ?: coinMarketCap.getCurrency(currencyCode)
                    }).value

                    val result = awaitResult(async(Dispatchers.IO) {
                        // Gainers are requested in descending order and losers in ascending order
                        // of change.
                        val order = when (movers) {
                            Movers.GAINERS -> "desc"
                            Movers.LOSERS -> "asc"
                        }
                        // Drops symbols that isValid rejects and symbols whose two halves around
                        // "-" are equal.
                        coinMarketCap.fetchStocks(limit, order, range, currencyCode)
                            .filter { CoinMarketCapApi.isValid(it.symbol) }
                            .filterNot { coin -> coin.symbol.splitPair("-").let { it.first == it.second } }
                    })

                    val newStocks = result.value

                    // Sparks are requested only while the cache is empty and coins were returned.
                    // An empty spark result leaves the cache empty, so the next pass retries.
                    if (chartData.isNullOrEmpty() && !newStocks.isNullOrEmpty()) {
                        val sparkResult = awaitResult(async(Dispatchers.IO) {
                            val symbols = result.value!!.map { it.symbol }.toTypedArray()
                            coinMarketCap.fetchSparks(symbols, chartRange)
                        })
                        sparkResult.value?.let {
                            if (it.isNotEmpty()) chartData = it
                        }
                    }
                    // A coin with no spark entry gets null.
                    newStocks?.forEach { it.spark = chartData?.get(it.symbol) }

                    // Publishes a copy of the list. If the fetch failed, the previous list stays
                    // and the failure is logged.
                    result.value?.let { stocks.value = it.toList() } ?: run {
                        Logger.d(result.failure)
                    }
                    loading.value = false
                    showLoading = false
                    // If the job is cancelled during this wait, the loop ends.
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The loading indicator is shown only when no list has been loaded yet.
        update(stocks.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    fun postRefresh() {
        eventBus.post(RefreshEvent())
    }

    fun toggleDisplayMode() {
        // Flips between 0 and 1; any other stored value becomes 0.
        prefs.itemChangeMode = if (prefs.itemChangeMode == 0) 1 else 0
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        update(stocks.value.isNullOrEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateChangeMode) {
        // Reassigning the same list notifies observers, so the rows redraw in the new mode.
        stocks.value = stocks.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        if (event.tag == key) {
            // The position indexes ChangePeriod in the same order ranges exposes.
            range = ChangePeriod.values()[event.position]
            if (saveSettings) {
                prefs.setMarketPeriod(key, range)
            }
            update(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencyChangedEvent) {
        if (event.key == key) {
            // Clearing currency makes the next pass fetch the currency for the new code.
            currency = null
            currencyCode = event.currency.code
            if (saveSettings) {
                prefs.setMarketRegion(key, currencyCode)
            }
            update(true)
        }
    }
}
