/*
 * Serves one market screen: it reads the Market from saved state, loads its stocks, attaches chart
 * data and publishes the list through LiveData. Markets with regions load a page from the selected
 * region's screener, while others load a fixed symbol list sorted within each header section.
 * update runs a refresh loop that starts on ON_START, repeats every RefreshInterval and is
 * cancelled on ON_STOP. EventBus events restart the loop, either forced or not. Region and sort
 * choices are saved in prefs under the market id and feed both buildScreener and the loaders.
 */
package com.solderex.common.ui.common.fragment.market

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.finance.StockRepository
import app.logging.Logger2 as Logger
import app.markets.MarketDataSource
import app.preferences.AppPreferences

import common.awaitResult

import com.solderex.common.model.Country
import com.solderex.common.model.Market
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import com.solderex.common.model.screener.Field
import com.solderex.common.model.screener.Screener
import com.solderex.common.model.screener.Sort

import livedata.ObservableCategory

import event.choose.ChooseItemEvent
import event.update.UpdateChangeMode

import viewmodel.ObservableViewModel

import events.CountrySelectedEvent

import events.DataChangedEvent
import events.RefreshEvent

import config.RefreshInterval

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MarketViewModel @Inject constructor(
    yahoo: StockRepository,
    private val resources: MarketDataSource,
    private val prefs: AppPreferences,
    private val eventBus: EventBus,
    private val args: SavedStateHandle,
) : ObservableViewModel(), LifecycleObserver {

    companion object {
        const val ARG_MARKET = "ARG_MARKET"
        private const val PAGE_SIZE = 25
    }

    /**
     * Construction throws IllegalArgumentException if the saved state has no market under
     * ARG_MARKET.
     */
    val market = requireNotNull(args.get<Market>(ARG_MARKET))

    private val yahooRepository: StockRepository = yahoo

    private var updateJob: Job? = null

    val hasRegions: Boolean = market.regions.isNotEmpty()

    val stocksLiveData = MutableLiveData<List<Stock>>()
    val loadingLiveData = ObservableCategory<Boolean>()

    /** The names the fragment reads: [stocksLiveData], [loadingLiveData], [getSortOptions], [getCountries]. */
    val stocks get() = stocksLiveData
    val loading get() = loadingLiveData
    val sorts get() = getSortOptions()
    val countryCodes get() = getCountries()

    /** The screener "More" opens; null when the market loads no screener. */
    val screener: Screener? get() = buildScreener()
    val isMoreVisible: Boolean get() = screener != null

    /**
     * Picks the region saved for this market, then falls back to the "us" region, and otherwise
     * null. A null region makes buildScreener return null.
     */
    var region = market.regions.firstOrNull { region ->
        region.code == prefs.getMarketRegion(market.id)
    } ?: market.regions.firstOrNull { region -> region.code == "us" }
        private set

    var sort = prefs.getMarketSort(market.id)
        ?: Sort(field = Field.default_, type = Sort.Type.ASC)
        private set

    /**
     * Chart data keyed by symbol, kept across loop passes so only symbols not yet cached are
     * fetched. A forced pass clears it.
     */
    private val chartCache = HashMap<String, ChartData>()

    /**
     * Header positions count the headers placed before them in the combined list, so position - i
     * is the stock index. Example: headers at 0 and 4 give sections stocks[0,3) and
     * stocks[3,size). Each section is sorted alone, so the section order stays the same.
     * Inconsistent positions make subList throw.
     */
    private fun load(): List<Stock> {
        val repo = yahooRepository
        val stocks = repo.getStocksFiltered(market.stocks)
        // Sectioned markets: sort each section separately
        val sections = ArrayList<List<Stock>>()
        val headers = market.headers
        headers.forEachIndexed { i, header ->
            val next = headers.getOrNull(i + 1)
            if (next != null) {
                sections.add(stocks.subList(header.position - i, next.position - (i + 1)))
            } else {
                sections.add(stocks.subList(header.position - i, stocks.size))
            }
        }
        return if (sections.isNotEmpty()) {
            sections.map { sort.sort(it) }.flatten()
        } else {
            sort.sort(stocks)
        }
    }

    /**
     * Throws when the current region has no screener.
     */
    private fun loadScreenStocks(): List<Stock> {
        val screener = requireNotNull(buildScreener())
        // Default_ means the market's own order from defaultSortForMarket, which may be null.
        val order = if (sort.field == Field.default_) {
            defaultSortForMarket()
        } else sort
        val page = yahooRepository.getScreenedStocksPage(screener, order, PAGE_SIZE)
        // filter out non-available symbols
        return page.filter { it.quote?.regularMarketPrice != null }
    }

    /**
     * Cancelling the old job keeps only one loop running. isForce is true only on the first pass,
     * so only that pass shows loading and clears chartCache. supervisorScope keeps a failing async
     * child from cancelling the loop. The loop ends only when cancelled, which delay lets happen
     * between passes.
     */
    private fun update(force: Boolean) {
        var isForce = force
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            supervisorScope {
                repeat(Int.MAX_VALUE) {
                    loadingLiveData.value = isForce
                    val stocksResult = async(Dispatchers.IO) {
                        if (hasRegions) loadScreenStocks() else load()
                    }.awaitResult()
                    // A failed or empty result skips the chart step.
                    stocksResult.value?.takeIf { it.isNotEmpty() }?.let { stocks ->
                        if (isForce) chartCache.clear()
                        val symbolToChartMap = async(Dispatchers.IO) {
                            val symbols = stocks
                                .map { stock -> stock.symbol }
                                .filter { symbol -> !chartCache.containsKey(symbol) }
                            // May be called with an empty array when every symbol is already
                            // cached.
                            yahooRepository.getChartDataMap(symbols.toTypedArray())
                        }.awaitResult().value
                        if (symbolToChartMap != null) {
                            chartCache.putAll(symbolToChartMap)
                        }
                        stocks.forEach { stock ->
                            stock.spark = chartCache[stock.symbol]
                        }
                    }
                    // An empty successful result is still published and clears the list. A failure
                    // leaves the previous list in place.
                    stocksResult.value?.let { stocksLiveData.value = it.toList() }
                    stocksResult.failure?.let { Logger.error(it) }
                    loadingLiveData.value = false
                    isForce = false
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // Forces only when nothing is shown yet, so a returning screen refreshes without the
        // loading indicator.
        update(stocksLiveData.value.isNullOrEmpty())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        updateJob?.cancel()
    }

    /**
     * Maps chosen markets to their default screener sort; other markets get null.
     */
    private fun defaultSortForMarket(): Sort? {
        return when (market.id) {
            resources.marketIndices.value.id -> {
                Sort(Field.intradaymarketcap, Sort.Type.DESC)
            }
            resources.marketGainers.value.id -> {
                Sort(Field.intradaymarketcap, Sort.Type.DESC)
            }
            resources.marketQuotes.value.id -> {
                Sort(Field.dayvolume, Sort.Type.DESC)
            }
            resources.marketRegions.value.id -> {
                Sort(Field.fundnetassets, Sort.Type.DESC)
            }
            else -> null
        }
    }

    /**
     * A null result means the screener gets no field list and getSortOptions adds no market
     * options. returnonassets is listed but later removed from the sort options.
     */
    private fun fieldsForMarket(): List<Field>? {
        return when (market.id) {
            resources.marketSectors.value.id,
            resources.marketLosers.value.id,
            resources.marketActive.value.id,
            resources.marketOverview.value.id,
            -> null
            resources.marketQuotes.value.id -> {
                listOf(
                    Field.returnonassets, // hidden
                    Field.dayvolume,
                )
            }
            resources.marketRegions.value.id -> {
                listOf(
                    Field.returnonassets, // hidden
                    Field.fundnetassets
                )
            }
            else -> {
                listOf(
                    Field.dayvolume,
                    Field.intradaymarketcap
                )
            }
        }
    }

    fun postRefreshRequest() {
        eventBus.post(RefreshEvent())
    }

    fun toggleViewMode() {
        // Any value other than 0 becomes 0; 0 becomes 1.
        if (prefs.itemChangeMode == 0) {
            prefs.itemChangeMode = 1
        } else {
            prefs.itemChangeMode = 0
        }
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        update(stocksLiveData.value.isNullOrEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateChangeMode) {
        // Reassigning the same list makes observers redraw rows in the new change mode.
        stocksLiveData.value = stocksLiveData.value
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountrySelectedEvent) {
        // Events for other markets are ignored. A code missing from market.regions sets region to
        // null and saves a null code.
        if (event.marketId == market.id) {
            region = market.regions.firstOrNull { region ->
                region.code == event.country.code
            }
            prefs.setMarketRegion(market.id, region?.code)
            update(true)
        }
    }

    fun getCountries(): List<Country> {
        // Regions whose code is missing from the countries map are dropped.
        return market.regions.mapNotNull { resources.countries.value[it.code] }
    }

    private fun buildScreener(): Screener? {
        // Local copies are taken because region and sort can change through events.
        val market = market
        val region = region
        val title = mapOf("en" to market.name)
        val screener = region?.screener

        if (screener != null) {
            return screener.copy(
                title = title,
                fields = fieldsForMarket(),
                sort = if (sort.field == Field.default_) {
                    defaultSortForMarket()
                } else {
                    sort
                },
            )
        }
        return null
    }

    /**
     * The order must stay stable, because ChooseItemEvent.position indexes a list rebuilt on each
     * call. Example: 7 fixed entries plus 4 for the else branch give 11. Quotes add 4 and lose the
     * 2 returnonassets entries, giving 9.
     */
    fun getSortOptions(): ArrayList<Sort> {
        val fields = arrayListOf<Sort>().apply {
            add(Sort(Field.default_, Sort.Type.ASC))
            add(Sort(Field.intradayprice, Sort.Type.DESC))
            add(Sort(Field.intradayprice, Sort.Type.ASC))
            add(Sort(Field.intradaypricechange, Sort.Type.DESC))
            add(Sort(Field.intradaypricechange, Sort.Type.ASC))
            add(Sort(Field.percentchange, Sort.Type.DESC))
            add(Sort(Field.percentchange, Sort.Type.ASC))
            fieldsForMarket()?.forEach { field ->
                add(Sort(field, Sort.Type.DESC))
                add(Sort(field, Sort.Type.ASC))
            }
        }
        // filter out hidden fields
        fields.removeAll { it.field == Field.returnonassets }
        return fields
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        if (event.tag == market.id) {
            // A position outside the rebuilt list throws IndexOutOfBoundsException.
            sort = getSortOptions()[event.position]
            prefs.setMarketSort(market.id, sort)
            update(true)
        }
    }
}
