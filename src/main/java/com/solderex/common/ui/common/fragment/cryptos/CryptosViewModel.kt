/*
 * Shows a cryptocurrency list for one market, reloading it on a repeating coroutine while the
 * screen is started. Each pass resolves the selected currency, fetches coins from `coinMarketCap`
 * sorted by the current sort, attaches cached chart data from `yahoo` and publishes the list to
 * `stocks`. `onStart` registers for bus events and starts the loop, and `onStop` unregisters and
 * cancels it. Refresh, data-change, sort and currency events restart the loop through `update`,
 * which shares the `charts`, `currency` and `updateJob` state.
 */
package com.solderex.common.ui.common.fragment.cryptos

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.finance.StockRepository
import app.logging.Logger2
import app.market.CoinMarketCapRepository
import app.markets.MarketDataSource
import app.preferences.AppPreferences

import com.solderex.common.model.Currency
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Sort

import common.awaitResult
import common.isNullOrEmpty
import common.splitPair

import config.RefreshInterval

import api.coinmarketcap.CoinMarketCapApi

import event.choose.ChooseItemEvent
import currency.CurrencyChangedEvent as ChooseCurrencyEvent
import events.DataChangedEvent
import events.RefreshEvent
import event.update.UpdateChangeMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import livedata.ObservableCategory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import viewmodel.ObservableViewModel

class CryptosViewModel @Inject constructor(
    resources: MarketDataSource,
    private val yahoo: StockRepository,
    private val coinMarketCap: CoinMarketCapRepository,
    private val prefs: AppPreferences,
    private val eventBus: EventBus,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    companion object {
        const val ARG_LIMIT = "ARG_LIMIT"
        const val ARG_DISPLAY_EXTRA_FIELDS = "ARG_DISPLAY_EXTRA_FIELDS"
        const val ARG_SORT = "ARG_SORT"
        const val ARG_SAVE_SETTINGS = "ARG_SAVE_SETTINGS"
    }

    /**
     * Read once at construction; it keys the saved preferences, tags the dialogs and filters
     * incoming sort and currency events.
     */
    val marketId = resources.marketGainers.value.id

    /** The tag the screen's dialogs are shown with; choices come back carrying it. */
    val dialogTag: String get() = marketId
    val limit = args.get<Int>(ARG_LIMIT) ?: 50
    private val displayExtraFields = args.get<Boolean>(ARG_DISPLAY_EXTRA_FIELDS) ?: false
    /**
     * When false, sort and currency choices change only this instance and are not written to
     * preferences.
     */
    private val saveSettings = args.get<Boolean>(ARG_SAVE_SETTINGS) ?: true

    val stocks = MutableLiveData<List<Stock>>()

    val loading = ObservableCategory<Boolean>()

    var currency: Currency? = null
    /**
     * Falls back to "USD" when no region is saved for this market.
     */
    var currencyCode: String = prefs.getMarketRegion(marketId) ?: "USD"
        private set
    /**
     * Precedence is the navigation argument, then the saved sort, then the default field
     * descending.
     */
    var sort: Sort = args.get<Sort>(ARG_SORT) ?: prefs.getMarketSort(marketId)
            ?: Sort(Field.default, Sort.Type.DESC)
        private set

    /**
     * Maps the sort field to the API's sort key, and any other field, including default and
     * intradaymarketcap, becomes "market_cap". For example, Sort(percentchange, ASC) sends
     * "percent_change_24h" with direction "asc".
     */
    private val sortParam: String
        get() = when (sort.field) {
            Field.intradayprice -> "price"
            Field.percentchange -> "percent_change_24h"
            Field.dayvolume -> "volume_24h"
            else -> "market_cap"
        }

    /**
     * Null means charts are fetched on the next pass, so they load once per `update` call and are
     * reused by later periodic passes.
     */
    private var charts: Map<String, ChartData>? = null

    private var updateJob: Job? = null

    // Reloads the list periodically; only the first pass shows the loading state when forced.
    private fun update(isForced: Boolean) {
        var forced = isForced
        charts = null
        // Cancelling first keeps a single reload loop running at a time.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            coroutineScope {
                repeat(Int.MAX_VALUE) {
                    loading.value = forced
                    // Fetched lazily and cleared by a currency change, so a new code is resolved
                    // on the next pass.
                    if (currency == null) {
                        currency = async(Dispatchers.IO) {
                            coinMarketCap.getCurrency(currencyCode)
                        }.awaitResult().value
                    }
                    val stocksTask = async(Dispatchers.IO) {
                        coinMarketCap.getStocks(limit, sortParam, sort.type.name.lowercase(), currencyCode)
                            .filter { CoinMarketCapApi.isSupported(it.symbol) }
                            .filter {
                                // Drops coins whose symbol, split on "-", has two equal halves.
                                val pair = splitPair(it.symbol, "-")
                                pair.first != pair.second
                            }
                    }
                    val stocksOutcome = stocksTask.awaitResult()

                    // Charts are requested only while the cache is empty and coins were loaded. An
                    // empty or failed result leaves the cache unset, so the next pass tries again.
                    if (charts.isNullOrEmpty() && !stocksOutcome.value.isNullOrEmpty()) {
                        val chartsTask = async(Dispatchers.IO) {
                            val symbols = stocksOutcome.value!!.map { it.symbol }.toTypedArray()
                            yahoo.getChartDataMap(symbols)
                        }
                        val chartsOutcome = chartsTask.awaitResult()
                        if (!chartsOutcome.value.isNullOrEmpty()) {
                            charts = chartsOutcome.value
                        }
                    }
                    // On failure the previous list stays published and only the failure is logged,
                    // while loading is still cleared below.
                    stocksOutcome.value?.run {
                        forEach { stock -> stock.spark = charts?.get(stock.symbol) }
                        stocks.value = toList()
                    } ?: Logger2.trees.d(stocksOutcome.failure)
                    loading.value = false

                    forced = false
                    // The loop ends only through cancellation, from `onStop` or a later `update`.
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The loading state is forced only when nothing has been shown yet.
        update(stocks.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    fun requestRefresh() {
        eventBus.post(RefreshEvent())
    }

    fun toggleDisplayMode() {
        // Toggles between 0 and 1, and any other stored value becomes 0.
        prefs.itemChangeMode = if (prefs.itemChangeMode == 0) 1 else 0
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    fun getExtraFields(): List<Field>? =
        if (displayExtraFields) listOf(Field.dayvolume, Field.intradaymarketcap) else null

    val sortOptions: ArrayList<Sort> @JvmName("sortOptions") get() = getSortOptions()

    /**
     * The order matters, because `ChooseItemEvent.position` indexes into this list. Each call
     * builds a new list.
     */
    fun getSortOptions(): ArrayList<Sort> {
        return arrayListOf(
            Sort(Field.default, Sort.Type.DESC),
            Sort(Field.intradayprice, Sort.Type.DESC),
            Sort(Field.intradayprice, Sort.Type.ASC),
            Sort(Field.percentchange, Sort.Type.DESC),
            Sort(Field.percentchange, Sort.Type.ASC),
            Sort(Field.dayvolume, Sort.Type.DESC),
            Sort(Field.dayvolume, Sort.Type.ASC),
            Sort(Field.intradaymarketcap, Sort.Type.DESC),
            Sort(Field.intradaymarketcap, Sort.Type.ASC),
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: DataChangedEvent) {
        update(stocks.value.isNullOrEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: UpdateChangeMode) {
        // Reassigning the same list makes observers redraw the items in the new display mode.
        stocks.value = stocks.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ChooseItemEvent) {
        // Only choices from this screen's dialog apply, matched by `marketId` as the tag.
        if (e.tag == marketId) {
            sort = getSortOptions()[e.position]
            if (saveSettings) {
                prefs.setMarketSort(marketId, sort)
            }
            update(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ChooseCurrencyEvent) {
        if (e.marketId == marketId) {
            // Clearing the currency forces the next pass to fetch the one for the new code.
            currency = null
            currencyCode = e.currency.code
            if (saveSettings) {
                prefs.setMarketRegion(marketId, currencyCode)
            }
            update(true)
        }
    }

}

/** The screen's property form of [CryptosViewModel.getExtraFields]. */
val CryptosViewModel.extraFields: List<Field>? get() = getExtraFields()
