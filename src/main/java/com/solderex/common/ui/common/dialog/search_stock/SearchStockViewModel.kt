/*
 * Keeps the dialog's stock list in LiveData and sends selections as stock events on the event bus.
 * The list is seeded from the saved-state key "ARG_STOCKS", the same key the dialog writes.
 */
package com.solderex.common.ui.common.dialog.search_stock

import javax.inject.Inject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Stock
import event.stock.StockEvent as ResultEvent
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus

class SearchStockViewModel @Inject constructor(private val eventBus: EventBus, args: SavedStateHandle) : ObservableViewModel() {
    val stocks = MutableLiveData<List<Stock>>()

    init {
        stocks.value = args.get("ARG_STOCKS")
    }

    fun submitSelection() {
        // Throws if no stock list was ever set.
        val stocks = this.stocks.value!!
        eventBus.post(ResultEvent(stocks))
    }

    fun removeStock(stock: Stock) {
        val newStocks = stocks.value!!.toMutableList()
        // Drops the first equal stock. Setting a new list makes the observing dialog re-diff its
        // rows.
        newStocks.remove(stock)
        this.stocks.value = newStocks
    }

    fun selectStock(stock: Stock) {
        eventBus.post(ResultEvent(listOf(stock)))
    }
}
