/*
 * Runs a stock search: each query change, or a call to refresh, reload or update, cancels the
 * running search and starts a new one. The new coroutine shows loading, waits briefly, then
 * fetches the matches and a second list in parallel on the IO dispatcher. Both outcomes go into
 * one Data posted to results, errors are logged, and loading clears. The mode from saved state
 * picks the repository calls.
 */
package com.solderex.common.ui.search

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.finance.StockRepository
import app.logging.Logger2 as Logger
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import common.awaitResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.DaoProvider
import viewmodel.ObservableViewModel

class SearchViewModel @Inject constructor(
    private val yahooRepository: StockRepository,
    private val roomRepository: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    private var searchJob: Job? = null

    /**
     * The stored ordinal picks the mode, so 1 gives CRYPTOS, and a missing value falls back to
     * ALL.
     */
    val mode = SearchMode.values()[args.get<Int>("EXTRA_MODE") ?: SearchMode.ALL.ordinal]
    private var portfolio = args.get<Portfolio>("EXTRA_PORTFOLIO")

    // State
    var query: String = ""
        set(value) {
            field = value
            // Every assignment restarts the search, even one with unchanged text.
            update(true)
        }

    // Data
    val results = MutableLiveData<Data>()

    // System
    val loading = MutableLiveData<Boolean>()

    fun refresh() = update(true)

    fun reload() = update(true)

    fun update(loading: Boolean) {
        // Only one search runs at a time, and cancelling the older one stops its late results from
        // overwriting newer ones.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            coroutineScope {
                this@SearchViewModel.loading.value = loading
                // This wait debounces typing, because a new query within 100 ms cancels this job
                // before any request is sent.
                delay(100)
                val searchAsync = async(Dispatchers.IO) {
                    when (mode) {
                        SearchMode.CRYPTOS -> yahooRepository.getStocksBySymbol(query)
                        else -> yahooRepository.getStock(query)
                    }
                }
                val trendingAsync = async(Dispatchers.IO) {
                    when (mode) {
                        // Crypto mode has no second list, so this finishes at once with an empty
                        // list.
                        SearchMode.CRYPTOS -> emptyList()
                        else -> yahooRepository.getAllStocks()
                    }
                }
                val searchStocksResult = searchAsync.awaitResult()
                val favoriteStocksResult = trendingAsync.awaitResult()
                // Results are posted even if one request failed.
                results.value = Data(
                    searchStocksResult.value, favoriteStocksResult.value
                )
                searchStocksResult.exception?.let(Logger::e)
                favoriteStocksResult.exception?.let(Logger::e)
                this@SearchViewModel.loading.value = false
            }
        }
    }

    /**
     * Stops the pending search and hides the spinner, but keeps the last results.
     */
    fun onNetworkLost() {
        searchJob?.cancel()
        loading.value = false
    }

    public override fun onCleared() = Unit

    data class Data(
        val searchStocks: List<Stock>?,
        val favoriteStocks: List<Stock>?
    )

    enum class SearchMode {
        ALL, CRYPTOS
    }
}
