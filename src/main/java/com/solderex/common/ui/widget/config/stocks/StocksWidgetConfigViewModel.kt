/*
 * Holds the stock list for the widget config screen and refreshes it from the stock repository
 * each time the screen starts. The list is seeded from the database and, when a resource flag
 * allows, from every market's stocks; update then retries the fetch until one succeeds.
 * resetUpdateInterval is called by the activity on save to zero the stored last-update time.
 */
package com.solderex.common.ui.widget.config.stocks

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solderex.common.model.Stock
import common.awaitResult
import org.greenrobot.eventbus.EventBus
import app.finance.StockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.logging.Logger2 as Logger
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import repository.DaoProvider
import com.solderex.common.R.bool as BoolRes
import viewmodel.ObservableViewModel
import java.util.concurrent.TimeUnit

private fun AppPreferences.setWidgetsLastUpdate(time: Long) { widgetsLastUpdate = time }

class StocksWidgetConfigViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val preferencesRepository: AppPreferences,
    roomRepository: DaoProvider,
    resourcesRepository: MarketDataSource,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    private var updateJob: Job? = null
    /**
     * Replaced wholesale by the first successful fetch; until then it holds the seed list, which
     * can contain the same stock twice if it is both stored and listed in a market.
     */
    private var stocks: MutableList<Stock> = arrayListOf()

    init {
        stocks.addAll(roomRepository.stockDao.all)
        if (resourcesRepository.hasItem(BoolRes.MARKET_STOCKS)) stocks.addAll(
            resourcesRepository.marketMap.value.flatMap { it.value.stocks.asList() }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        update()
    }

    private fun update() {
        // Cancelling first keeps a single loop running when ON_START fires again.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            // supervisorScope keeps a failed async fetch from cancelling the surrounding
            // coroutine, so the loop can log the error and try again.
            supervisorScope {
                // Retries every 3 seconds until the first successful load cancels the job
                var count = 0
                while (count < Int.MAX_VALUE) {
                    val (value, error) = async(Dispatchers.IO) {
                        yahooRepository.getStocks(stocks.toTypedArray())
                    }.awaitResult()
                    if (value != null) {
                        stocks = value.toMutableList()
                        // The job cancels itself; cancellation takes effect at the following
                        // delay, so the loop stops after one success.
                        updateJob?.cancel()
                    } else {
                        Logger.tree.d(error)
                    }
                    delay(TimeUnit.SECONDS.toMillis(3L))
                    count++
                }
            }
        }
    }

    fun resetUpdateInterval() {
        preferencesRepository.setWidgetsLastUpdate(0L)
    }
}
