/*
 * Keeps a periodically refreshed, sorted list of quotes for one market, with chart data attached
 * to each quote. When a currency is chosen, the list becomes that currency's pairs in both
 * directions. On start the view model registers on the event bus and starts a refresh loop; on
 * stop it unregisters and cancels the loop. Each pass fetches and filters quotes off the main
 * thread, fetches only the charts missing from a cache kept across passes, then publishes the
 * list. Bus events restart the loop, and sort and currency choices are saved in preferences under
 * the market id.
 */
package com.solderex.common.ui.common.fragment.currencies

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import viewmodel.ObservableViewModel
import event.choose.ChooseItemEvent
import com.solderex.common.model.Currency
import com.solderex.common.model.Market
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Sort
import config.RefreshInterval
import livedata.ObservableCategory
import app.logging.Logger2 as Logger
import event.update.UpdateChangeMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preferences.AppPreferences
import events.DataChangedEvent
import events.RefreshEvent
import app.finance.StockRepository
import com.solderex.common.R.string as StringRes
import events.CurrencyNeutralEvent as CurrencyResetEvent
import currency.CurrencyChangedEvent as CurrencySelectedEvent
import app.markets.MarketDataSource
import common.awaitResult
import common.isNullOrEmpty as isNullOrEmptyList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.util.concurrent.TimeUnit

/**
 * The market, the currency lists and the default label are read from the data source once, in
 * init, so later changes to those values are not picked up.
 */
class CurrenciesViewModel @Inject constructor(private val yahoo: StockRepository,
                          private val resources: MarketDataSource,
                          private val prefs: AppPreferences,
                          private val eventBus: EventBus) : ObservableViewModel(), LifecycleObserver {

    private val market: Market
    private val currencies: List<Currency>
    private val allCurrencies: List<Currency>
    private val stocks: Array<Stock> // Main stocks
    private val defaultCurrency: Currency
    private val stocksLiveData = MutableLiveData<List<Stock>>()
    private val loadingLiveData = ObservableCategory<Boolean>()
    private var currency: Currency
    private var sort: Sort
    private var updateJob: Job? = null
    /**
     * Chart cache keyed by symbol, shared by all passes of the refresh loop.
     */
    private val charts: HashMap<String, ChartData> = hashMapOf()

    init {
        market = resources.marketOverview.value
        // BTC is removed only from the currencies the user can choose; allCurrencies is not
        // filtered.
        currencies = resources.currencyMap.value.values.filter { it.code != "BTC" }
        allCurrencies = resources.currencyList.value
        stocks = market.stocks
        // The blank code is what makes buildStocks fall back to the market's own stocks.
        defaultCurrency = Currency("", "", resources.get(StringRes.default_currency), "")
        // Falls back to the default when no choosable currency has the stored code.
        currency = currencies.find { it.code == prefs.getMarketRegion(market.id) } ?: defaultCurrency
        sort = prefs.getMarketSort(market.id) ?: Sort(Field.default_, Sort.Type.ASC)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // A spinner is shown only while nothing has been published yet, so a screen that already
        // has rows refreshes silently.
        val isToasted = isNullOrEmptyList(stocksLiveData.value)
        update(isToasted)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    /**
     * Example: with currency USD and allCurrencies EUR, USD, JPY, this gives EURUSD=X and
     * JPYUSD=X, then USDEUR=X and USDJPY=X.
     */
    private fun buildStocks() = if (currency.code.isBlank()) {
        stocks
    } else {
        val mutableList = allCurrencies.filter { it.code != currency.code }
            .map { Stock(symbol = it.code + currency.code + "=X") }
            .toMutableList()
        mutableList.addAll(allCurrencies.filter { it.code != currency.code }
            .map { Stock(symbol = currency.code + it.code + "=X") })
        mutableList.toTypedArray()
    }

    private fun update(isToasted: Boolean) {
        // Progress is shown only on the first pass of the refresh loop
        var showProgress = isToasted
        // Cancelling first keeps a single loop running, so each event restarts the refresh timing.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // A failing async child does not cancel this scope; its error comes back in the
            // awaited result's exception field instead.
            supervisorScope {
                // Runs until the job is cancelled, in practice.
                repeat(Integer.MAX_VALUE) {
                    loadingLiveData.value = showProgress
                    val stocksResult = async(Dispatchers.IO) {
                        // Sorting happens before filtering, so the sort order is kept. A missing
                        // market time counts as 0 and is dropped by the four-day check, since the
                        // time is in seconds and is multiplied by 1000.
                        sort.sort(yahoo.getStocks(buildStocks()))
                            .filter { it.quote?.regularMarketPrice != null }
                            .filter { it.quote?.regularMarketPrice != .0 }
                            .filter { !it.displayName.isNullOrBlank() }
                            .filter { (it.quote?.regularMarketTime ?: 0L) * 1000 >= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4) }
                    }.awaitResult()
                    // An empty result skips chart work, but the empty list is still published
                    // below, which clears the rows. A failed fetch leaves data null and keeps the
                    // old rows.
                    stocksResult.data?.takeIf { it.isNotEmpty() }?.let { stocks ->
                        if (showProgress) {
                            // Progress passes refetch all charts; other passes reuse cached charts
                            // and never refresh them.
                            charts.clear()
                        }
                        // Update charts
                        val chartsResult = async(Dispatchers.IO) {
                            // Requests only symbols not yet cached, so the array may be empty.
                            yahoo.getChartDataMap(stocks.map { it.symbol }
                                .filter { !charts.containsKey(it) }
                                .toTypedArray())
                        }.awaitResult()
                        // If the chart fetch fails, the cache is unchanged and uncached stocks get
                        // a null spark.
                        chartsResult.data?.let { charts.putAll(it) }
                        // Assign charts to stocks
                        stocks.forEach { it.spark = charts[it.symbol] }
                    }
                    stocksResult.data?.let { stocksLiveData.value = it.toList() }
                    // On failure the exception is only logged, and the published list stays as it
                    // was.
                    stocksResult.exception?.let { Logger.d(it) }
                    loadingLiveData.value = false
                    showProgress = false
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @Suppress("unused")
    fun toggleMode() {
        // Any value other than 0 becomes 0.
        prefs.itemChangeMode = if (prefs.itemChangeMode == 0) 1 else 0
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // A refresh request always shows progress and clears the chart cache.
        val isToasted = true
        update(isToasted)
    }

    fun getCurrencies() = currencies

    fun getCurrency() = currency

    fun getLoading() = loadingLiveData

    fun getMarket() = market

    fun getSort() = sort

    /**
     * ChooseItemEvent.pos indexes this list, so the order of entries decides which sort a position
     * selects, and a position outside the list throws.
     */
    fun buildSorts(): ArrayList<Sort> {
        val sorts = ArrayList<Sort>()
        val asc = Sort.Type.ASC
        val desc = Sort.Type.DESC
        sorts.add(Sort(Field.default_, asc))
        sorts.add(Sort(Field.intradayprice, desc))
        sorts.add(Sort(Field.intradayprice, asc))
        sorts.add(Sort(Field.intradaypricechange, desc))
        sorts.add(Sort(Field.intradaypricechange, asc))
        sorts.add(Sort(Field.percentchange, desc))
        sorts.add(Sort(Field.percentchange, asc))
        return sorts
    }

    fun getStocksLiveData() = stocksLiveData

    @Suppress("unused")
    fun requestRefresh() {
        eventBus.post(RefreshEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        val isToasted = isNullOrEmptyList(stocksLiveData.value)
        update(isToasted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateChangeMode) {
        // Reassigning the same value makes observers redraw the rows in the new change mode.
        stocksLiveData.value = stocksLiveData.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // The tag must match the market id, so choices made for other markets are ignored.
        if (event.tag == market.id) {
            sort = buildSorts()[event.pos]
            prefs.setMarketSort(market.id, sort)
            val isToasted = true
            update(isToasted)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencySelectedEvent) {
        if (event.regionId == market.id) {
            currency = event.currency
            // The saved code is matched against the choosable currencies the next time this view
            // model is created.
            prefs.setMarketRegion(market.id, currency.code)
            val isToasted = true
            update(isToasted = isToasted)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencyResetEvent) {
        if (event.regionId == market.id) {
            currency = defaultCurrency
            // Saves the blank default code, which matches no choosable currency in init unless one
            // has that code.
            prefs.setMarketRegion(market.id, currency.code)
            val isToasted = true
            update(isToasted = isToasted)
        }
    }
}

/** The screen's property forms of the view model's getters. */
val CurrenciesViewModel.loading: ObservableCategory<Boolean> get() = getLoading()
/**
 * Inside the class, the private fields with these names take precedence; elsewhere, these
 * properties call the getters.
 */
val CurrenciesViewModel.stocksLiveData: MutableLiveData<List<Stock>> get() = getStocksLiveData()
val CurrenciesViewModel.currency: Currency get() = getCurrency()
val CurrenciesViewModel.sort: Sort get() = getSort()
val CurrenciesViewModel.currencies: List<Currency> get() = getCurrencies()
val CurrenciesViewModel.market: Market get() = getMarket()
