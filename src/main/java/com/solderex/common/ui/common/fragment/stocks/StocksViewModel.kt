/*
 * Keeps a sorted list of one portfolio's stocks for a screen, and refreshes it with market quotes
 * and small chart data on a repeating schedule. The list is first read from the local database,
 * converted to the portfolio currency and given computed gains. Database observers reload the list
 * when stocks or shares change. While started, the view model listens on the event bus and runs a
 * single polling coroutine, which refresh and data events restart and stopping cancels. View
 * preferences are saved and broadcast, and the matching events re-sort or re-emit the list.
 */
package com.solderex.common.ui.common.fragment.stocks

import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calendar2.GainsCalculator
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import com.solderex.common.model.chart.ChartData
import currency.CurrencyChangedEvent
import event.update.UpdateChangeMode
import event.update.UpdatePortfolioMode
import events.DataChangedEvent
import events.RefreshEvent
import finance.exchange.ExchangeRateCalculator
import app.finance.StockRepository
import config.RefreshInterval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.ObservableCategory
import app.logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.preferences.AppPreferences
import repository.DaoProvider
import common.awaitResult
import common.isNullOrEmpty as isEmptyOrNull
import portfolio.PortfolioMode
import viewmodel.ObservableViewModel

class StocksViewModel @Inject constructor(
    private val yahoo: StockRepository,
    private val prefs: AppPreferences,
    private val room: DaoProvider,
    private val eventBus: EventBus,
    private val args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Throws at construction if the saved state holds no portfolio under this key.
     */
    val portfolio = requireNotNull(args.get<Portfolio>("ARG_PORTFOLIO"))

    val stocks = MutableLiveData<List<Stock>>()
    val loading = ObservableCategory<Boolean>()

    lateinit var sharesLiveData: LiveData<List<Share>>
    private lateinit var sharesObserver: Observer<List<Share>>

    private lateinit var portfolioStocksLiveData: LiveData<List<Stock>>
    private lateinit var portfolioStocksObserver: Observer<List<Stock>>

    private var jobUpdate: Job? = null

    /**
     * Chart data keyed by symbol; null means it is requested again in the next polling round.
     */
    private var sparks: Map<String, ChartData>? = null

    init {
        stocks.value = loadStocks()
        var firstStocksObserve = true
        portfolioStocksObserver =
            Observer {
                // Ignore the first emission delivered on registration
                if (!firstStocksObserve) {
                    // A change in the portfolio's stocks cancels polling, reloads from the
                    // database and restarts polling after 500 ms without the loading indicator.
                    jobUpdate?.cancel()
                    stocks.value = loadStocks()
                    update(false, 500L)
                } else {
                    firstStocksObserve = false
                }
            }
        portfolioStocksLiveData = room.stockDao.getPortfolioStocksLiveData(portfolio.id)
        portfolioStocksLiveData.observeForever(portfolioStocksObserver)
        var firstSharesObserve = true
        sharesObserver =
            Observer {
                if (!firstSharesObserve) {
                    // Share changes only reload and recompute the list, so polling keeps running
                    // untouched.
                    stocks.value = loadStocks()
                } else {
                    firstSharesObserve = false
                }
            }
        // The share query uses the stock ids loaded at construction and is not rebuilt when the
        // stock list changes later.
        sharesLiveData = room.shareDao.getSharesLiveData(stocks.value.orEmpty().map { it.id })
        sharesLiveData.observeForever(sharesObserver)
    }

    /**
     * Runs on the caller's thread: the database read, the rate fetch for the portfolio currency
     * and each stock's gains all finish before the sorted list is returned.
     */
    private fun loadStocks(): MutableList<Stock> {
        val stocks = room.stockDao.getPortfolioStocks(portfolio.id)
        ExchangeRateCalculator.fetchRates(stocks, portfolio.currency)
        stocks.forEach { it.gains = GainsCalculator.calculate(it) }
        return sort(stocks).toMutableList()
    }

    private fun sort(stocks: List<Stock>): List<Stock> {
        return portfolio.sortType.sort(stocks)
    }

    /**
     * Restarts polling: the first round waits `delay`, later rounds wait RefreshInterval.millis().
     * The loading indicator shows only in the first round, and only when `instantly` is true.
     */
    private fun update(instantly: Boolean, delay: Long = 0) {
        var isLoading = instantly
        var delayTime = delay
        // Clearing the chart data makes the first round of the new job fetch it again.
        sparks = null
        jobUpdate?.cancel()
        jobUpdate = viewModelScope.launch {
            coroutineScope {
                // Runs until the job is cancelled; each round reads the current list, so stocks
                // reloaded by the observers are used in the next round.
                repeat(Int.MAX_VALUE) {
                    delay(delayTime)
                    delayTime = 0L
                    loading.value = isLoading
                    val jobStocks = async(Dispatchers.IO) {
                        yahoo.getStocks(
                            stocks.value!!.toTypedArray(),
                            portfolio.currency
                        ).also {
                            it.forEach { it.gains = GainsCalculator.calculate(it) }
                        }.let {
                            sort(it)
                        }
                    }
                    // Chart data is requested only while none is held; once one non-empty result
                    // is stored, later rounds reuse it.
                    val jobSparks = if (sparks.isNullOrEmpty()) async(Dispatchers.IO) {
                            val symbols = stocks.value!!.map { it.symbol }.toTypedArray()
                            yahoo.getChartDataMap(symbols)
                        } else null
                    val result = jobStocks.awaitResult()
                    val sparksResult = jobSparks?.awaitResult()
                    val newSparks = sparksResult?.value
                    // An empty or failed chart fetch leaves the stored value unchanged, so while
                    // it is still null the next round tries again.
                    if (newSparks != null && newSparks.isNotEmpty()) {
                        sparks = newSparks
                    }
                    val newStocks = result.value
                    if (newStocks != null) {
                        for (stock in newStocks) {
                            stock.spark = sparks?.get(stock.symbol)
                        }
                        this@StocksViewModel.stocks.value = newStocks.toMutableList()
                    } else {
                        // On failure the shown list stays as it was, and loading is still cleared
                        // below.
                        Logger2.d(result.failure)
                    }
                    loading.value = false
                    isLoading = false
                    // Example: update(false, 500L) waits 500 ms, polls without the indicator, then
                    // waits RefreshInterval.millis() before every later round.
                    delay(RefreshInterval.millis())
                }
            }
        }
    }

    fun postRefresh() {
        eventBus.post(RefreshEvent())
    }

    fun toggleViewType() {
        // Flips 0 to 1; any other value becomes 0.
        prefs.itemChangeMode = if (prefs.itemChangeMode == 0) 1 else 0
        eventBus.post(UpdateChangeMode(prefs.itemChangeMode))
    }

    fun setViewMode(viewMode: PortfolioMode) {
        prefs.portfolioMode = viewMode
        eventBus.post(UpdatePortfolioMode(viewMode))
    }

    fun getViewMode() : PortfolioMode {
        return prefs.portfolioMode
    }

    /**
     * observeForever is not tied to any lifecycle, so these observers must be removed here or the
     * LiveData keeps holding them.
     */
    override fun onCleared() {
        portfolioStocksLiveData.removeObserver(portfolioStocksObserver)
        sharesLiveData.removeObserver(sharesObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The loading indicator shows only when there is no list yet to display.
        update(stocks.value.isEmptyOrNull())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
        // Polling stops with the lifecycle; the next start launches a new job.
        jobUpdate?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // postRefresh reaches this handler while the view model is registered; a requested refresh
        // always shows the indicator.
        update(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        update(stocks.value.isEmptyOrNull())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencyChangedEvent) {
        // Only events keyed with this portfolio's id apply; the new currency is saved and used by
        // the next polling round.
        if (event.requestKey == portfolio.id.toString()) {
            portfolio.currency = event.currency.code
            room.portfolioDao.update(portfolio)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePortfolioMode) {
        // Re-sorts with the portfolio's sort type; a null list stays null.
        stocks.value = stocks.value?.let { sort(it).toMutableList() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateChangeMode) {
        // Assigning the same list again notifies observers, so they redraw in the new change mode.
        stocks.value = stocks.value
    }
}

/** The screen's property form of [StocksViewModel.getViewMode]. */
val StocksViewModel.viewMode: PortfolioMode get() = getViewMode()
