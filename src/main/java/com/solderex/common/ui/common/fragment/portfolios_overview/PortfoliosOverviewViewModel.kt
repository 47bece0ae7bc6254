/*
 * Keeps a live list of portfolios for the overview screen, rebuilt from the database and updated
 * with fresh stock quotes in the chosen currency. Database changes and the refresh channel feed
 * cachedPortfolios; a timer combined with that list drives updatedPortfolios, which fetches quotes
 * and re-reads the database. Both streams merge, and each list gets exchange rates and gains
 * before reaching the screen as LiveData. Event bus handlers write preferences and emit on
 * refreshChannel, and they run only while the lifecycle is started.
 */
package com.solderex.common.ui.common.fragment.portfolios_overview

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import viewmodel.ObservableViewModel
import com.solderex.common.model.Currency
import com.solderex.common.model.Portfolio
import currency.CurrencyChangedEvent
import app.markets.MarketDataSource
import repository.DaoProvider
import events.DataChangedEvent
import events.RefreshEvent
import finance.exchange.ExchangeRateCalculator
import app.calendar2.GainsCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import livedata.ObservableCategory
import event.update.UpdatePortfolioMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import portfolio.PortfolioMode
import app.preferences.AppPreferences
import app.finance.StockRepository
import config.RefreshInterval
import common.timer

class PortfoliosOverviewViewModel @Inject constructor(
    private val yahoo: StockRepository,
    private val prefs: AppPreferences,
    private val room: DaoProvider,
    private val resources: MarketDataSource,
    private val eventBus: EventBus,
    private val args: SavedStateHandle,
) : ObservableViewModel(), LifecycleObserver {

    val mode: PortfolioMode
        get() = prefs.portfolioMode

    val loading = ObservableCategory<Boolean>()

    val currency: Currency
        get() = resources.getCurrency(prefs.portfoliosOverviewCurrency)

    /**
     * Events posted between stop and the next start are not received, so those refreshes are
     * missed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() = eventBus.register(this)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() = eventBus.unregister(this)

    fun refresh() {
        eventBus.post(RefreshEvent())
    }

    private fun saveCurrency(currency: Currency) {
        prefs.portfoliosOverviewCurrency = currency.code
    }

    fun setMode(mode: PortfolioMode) {
        saveMode(mode)
        // This view model is also subscribed to UpdatePortfolioMode, so while started, this post
        // triggers its own reload.
        eventBus.post(UpdatePortfolioMode(mode))
    }

    private fun saveMode(mode: PortfolioMode) {
        prefs.portfolioMode = mode
    }

    // FLOWS
    private val refreshChannel = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * Re-reads all portfolios whenever any table or the refresh channel emits; combine waits until
     * every source has emitted once.
     */
    private val cachedPortfolios = combine(
        refreshChannel,
        room.portfolioDao.observeAll(),
        room.stockDao.observeAll(),
        room.shareDao.observeAll()
    ) { _, _, _, _ -> room.portfolioDao.getAll() }
        .flowOn(Dispatchers.IO)

    /**
     * Collects every stock of every portfolio into one array, with null stock lists counting as
     * empty; portfolios with 2 and 3 stocks give 5.
     */
    private val updatedPortfolios = combine(
        timer(RefreshInterval.millis()),
        cachedPortfolios
    ) { _, portfolios -> portfolios.flatMap { it.stocks ?: emptyList() }.toTypedArray() }
        .onEach {
            // Fetch errors are logged and swallowed, so the flow keeps running and still re-reads
            // the database and clears loading.
            try {
                yahoo.getStocks(it, currency.code)
            } catch (e: Throwable) {
                Timber.d(e)
            }
        }
        .map { room.portfolioDao.getAll() }
        .onEach { loading.postValue(false) }
        .flowOn(Dispatchers.IO)

    /**
     * Both database-only and post-fetch lists pass through here, and their Portfolio objects are
     * changed in place before being emitted.
     */
    private val portfolios: LiveData<List<Portfolio>> = merge(
        cachedPortfolios,
        updatedPortfolios
    )
        .map { list ->
            list.forEach { portfolio ->
                portfolio.stocks?.let {
                    ExchangeRateCalculator.fetchRates(
                        it,
                        currency.code
                    )
                }
                val stocks = portfolio.stocks ?: emptyList()
                portfolio.gains = GainsCalculator.getGains(stocks)
            }
            list
        }
        .flowOn(Dispatchers.IO)
        .asLiveData()

    fun getPortfoliosList(): LiveData<List<Portfolio>> = portfolios

    // EVENT BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencyChangedEvent) {
        // Saving comes before the refresh so the currency getter returns the new code on the next
        // fetch.
        if (event.tag == PortfoliosOverviewViewModel::class.java.simpleName) {
            saveCurrency(event.currency)
            loading.postValue(true)
            refreshChannel.tryEmit(Unit)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatePortfolioMode) {
        refreshChannel.tryEmit(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        refreshChannel.tryEmit(Unit)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        // The emission reaches updatedPortfolios through cachedPortfolios, and that chain posts
        // false once its fetch and database read finish.
        loading.postValue(true)
        refreshChannel.tryEmit(Unit)
    }
}

/** The screen's property form of [PortfoliosOverviewViewModel.getPortfoliosList]. */
val PortfoliosOverviewViewModel.portfolios: LiveData<List<Portfolio>> get() = getPortfoliosList()
