/*
 * Holds a copy of the stock from saved state and the portfolio list loaded once at construction.
 * addStock inserts the stock and its shares as new rows, and moveStock updates the stock's
 * portfolio.
 */
package com.solderex.common.ui.common.dialog.add_stock

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.DaoProvider
import viewmodel.ObservableViewModel

@HiltViewModel
class AddStockViewModel @Inject constructor(
    private val room: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException when ARG_STOCK is absent.
     */
    private val stock = requireNotNull(args.get<Stock>("ARG_STOCK")).copy()

    val portfolios: List<Portfolio> = room.portfolioDao.getAll()

    fun addStock(position: Int) {
        stock.apply {
            id = System.currentTimeMillis()
            portfolioId = portfolios[position].id
            sortOrder = System.currentTimeMillis()
        }
        room.stockDao.insert(stock)
        // each copied share gets its own id, counting up from the current time
        var shareSortOrder = System.currentTimeMillis()
        // Shares are inserted after the stock and copied with its new id. With the clock at 5000,
        // three shares get 5000, 5001 and 5002 as the first copy argument.
        stock.shares?.forEach {
            room.shareDao.insert(it.copy(shareSortOrder, stock.id))
            shareSortOrder++
        }
    }

    fun moveStock(position: Int) {
        stock.apply {
            portfolioId = portfolios[position].id
            sortOrder = System.currentTimeMillis()
        }
        // update keeps the stock's existing id and changes only its portfolio and sort order.
        room.stockDao.update(stock)
    }
}
