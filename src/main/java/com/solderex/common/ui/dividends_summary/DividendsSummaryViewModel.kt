/*
 * Loads the dividend history of a portfolio's equity, ETF and mutual fund holdings over the span
 * from DividendCalculator.getYearRange(5), runs it through DividendCalculator.projectDividends and
 * publishes the result as LiveData keyed by string. Lifecycle start registers the model on the
 * EventBus and triggers a load, and stop unregisters it. Refresh and data-change events, including
 * those posted by requestUpdate, all go through update, which cancels any running load before
 * starting a new one. The loading flag is raised only when the caller asks for it and is cleared
 * once a load completes, whether it succeeded or failed.
 */
package com.solderex.common.ui.dividends_summary

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calendar2.DividendCalculator
import app.calendar2.Span
import app.finance.StockRepository
import app.logging.Logger2
import app.markets.MarketDataSource
import com.solderex.common.api.yahoo.response.events.Dividend
import com.solderex.common.model.Currency
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Quote
import com.solderex.common.model.Stock
import common.awaitResult
import livedata.ObservableCategory
import finance.exchange.ExchangeRateCalculator
import events.DataChangedEvent
import events.RefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.DaoProvider
import viewmodel.ObservableViewModel

class DividendsSummaryViewModel @Inject constructor(
    resources: MarketDataSource,
    room: DaoProvider,
    private val yahoo: StockRepository,
    private val eventBus: EventBus,
    args: SavedStateHandle,
) : ObservableViewModel(), LifecycleObserver {

    private var updateJob: Job? = null

    /**
     * Throws during construction if the saved state has no portfolio, so the screen must be opened
     * with one.
     */
    val portfolio: Portfolio = requireNotNull(args.get<Portfolio>("EXTRA_PORTFOLIO"))
    val currency: Currency = resources.getCurrency(portfolio.currency)

    /**
     * Only equity, ETF and mutual fund holdings are kept, and the filtered list is handed to
     * ExchangeRateCalculator.fetchRates in the portfolio's currency as soon as the model is built.
     */
    val stocks: List<Stock> = room.stockDao.getStocks(portfolio.id)
        .asSequence()
        .filter { s -> s.type == Quote.Type.EQUITY || s.type == Quote.Type.ETF || s.type == Quote.Type.MUTUALFUND }
        .toList()
        .also { list -> ExchangeRateCalculator.fetchRates(list, portfolio.currency) }

    val timeRange: Span = DividendCalculator.getYearRange(5)

    val loading: ObservableCategory<Boolean> = ObservableCategory()
    val dividends = MutableLiveData<Map<String, List<Dividend>>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        // The spinner shows only on the first start, when nothing has loaded yet; later starts
        // refresh quietly over the data already shown.
        update(dividends.value == null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        update(true)
    }

    fun requestUpdate() {
        // Goes through the bus instead of calling update directly, so every registered
        // RefreshEvent subscriber, this model included while started, reloads with the spinner.
        eventBus.post(RefreshEvent())
    }

    fun update(c: Boolean) {
        // Cancelling first keeps an older, slower load from overwriting newer results.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // Inside supervisorScope a failing fetch does not cancel the surrounding scope; its
            // exception surfaces at await, where awaitResult reports it as the failure.
            supervisorScope {
                loading.value = c
                val dividendsRequest = async(Dispatchers.Default) {
                    val symbols = stocks.map { s -> s.symbol }
                    val yahooDividends = yahoo.getDividends(
                        symbols.toTypedArray(),
                        timeRange.first,
                        timeRange.second,
                    )
                    DividendCalculator.projectDividends(yahooDividends)
                }
                awaitResult(dividendsRequest).apply {
                    // On failure the previous map stays in place and only a debug log is written.
                    value?.let { v -> dividends.value = v }
                    failure?.let { f -> Logger2.d(f) }
                    loading.value = false
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DataChangedEvent) {
        // Shows the spinner only when no dividends are on screen, meaning the value is null or an
        // empty map.
        update(dividends.value.isNullOrEmpty())
    }
}
