/*
 * Backs a stock widget configuration screen: it lets the user browse stocks from portfolios and
 * markets, and it keeps the selected stock's quote current. On construction, every portfolio and
 * market stock gets its cached quote from the quote DAO, and a placeholder selection is created.
 * While the observed lifecycle is started, the view model listens on the event bus. A
 * ChooseItemEvent publishes a list's stocks through stocksEvent, and a StockEvent replaces the
 * selection and restarts polling. The instance must be added as a lifecycle observer so that
 * onStart and onStop register and unregister it.
 */
package com.solderex.common.ui.widget.config.stock_pair

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import app.logging.Logger2 as Logger
import app.markets.MarketDataSource
import livedata.ObservableCategory
import app.finance.StockRepository
import app.preferences.AppPreferences
import com.solderex.common.R.bool as BoolRes
import com.solderex.common.R.string as StringRes
import common.awaitResult
import com.solderex.common.model.Market
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import viewmodel.ObservableViewModel
import event.choose.ChooseItemEvent
import event.stock.StockEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.DaoProvider
import java.util.concurrent.TimeUnit

private fun AppPreferences.setWidgetsLastUpdate(time: Long) { widgetsLastUpdate = time }

class StockPairWidgetConfigViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val preferencesRepository: AppPreferences,
    roomRepository: DaoProvider,
    resourcesRepository: MarketDataSource,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Holds the current polling loop so that each update call cancels the previous one, and at
     * most one loop runs.
     */
    private var updateJob: Job? = null

    val selectedStock = MutableLiveData<Stock>()
    val stocksEvent = ObservableCategory<Pair<String, List<Stock>>>()
    val portfolios: List<Portfolio> = roomRepository.portfolioDao.all
    /**
     * Markets are loaded only when the boolean resource enables them; otherwise the map is empty.
     */
    val markets: Map<String, Market> = if (resourcesRepository.hasItem(BoolRes.MARKETS_ENABLED)) {
        resourcesRepository.marketMap.value!!
    } else {
        mapOf()
    }

    init {
        portfolios.forEach { portfolio ->
            portfolio.stocks?.forEach { stock ->
                stock.quote = roomRepository.quoteDao.getQuote(stock.symbol)
            }
        }
        markets.values.forEach { market ->
            market.stocks.forEach { stock ->
                stock.quote = roomRepository.quoteDao.getQuote(stock.symbol)
            }
        }
        selectedStock.value = Stock(
            name = resourcesRepository.get(StringRes.SELECT_STOCK)
        )
        selectedStock.value?.quote =
            roomRepository.quoteDao.getQuote(requireNotNull(selectedStock.value?.symbol))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
        update()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun update() {
        updateJob?.cancel()
        // Polls every three seconds until a fetch succeeds, or until the job is cancelled by
        // another update call or by viewModelScope.
        updateJob = viewModelScope.launch {
            supervisorScope {
                repeat(Int.MAX_VALUE) {
                    val stocksDeferred = async(Dispatchers.IO) {
                        // Reads the selection on each pass, so a newly chosen stock is the one
                        // that gets fetched.
                        yahooRepository.getStocks(arrayOf(selectedStock.value!!))
                    }
                    // When stocks is null, the failure is logged and the loop retries after the
                    // delay.
                    val (stocks, error) = stocksDeferred.awaitResult()

                    if (stocks != null) {
                        // Cancelling its own job makes the following delay throw cancellation,
                        // which ends the loop.
                        selectedStock.value = stocks[0]
                        // Stop polling once the quote has been received.
                        updateJob?.cancel()
                    } else {
                        Logger.d(error)
                    }

                    delay(TimeUnit.SECONDS.toMillis(3))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // Positions list the portfolios first, then the markets in map order; for example, with 2
        // portfolios, position 3 selects market index 1.
        if (event.position < portfolios.size) {
            // A portfolio whose stock list is null is published as an empty list.
            stocksEvent.value = Pair(event.item, portfolios[event.position].stocks ?: mutableListOf())
        } else {
            stocksEvent.value = Pair(
                event.item, markets.values.toTypedArray()[event.position - portfolios.size].stocks.toMutableList()
            )
        }
    }

    fun resetPreferences() {
        // Zeroes the stored widget last-update timestamp.
        preferencesRepository.setWidgetsLastUpdate(0L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StockEvent) {
        // Set stock id with current timestamp.
        with(event.stocks[0]) {
            id = System.currentTimeMillis()
            selectedStock.value = this
        }
        // Starts polling for the newly chosen stock and cancels any poll still running.
        update()
    }
}
