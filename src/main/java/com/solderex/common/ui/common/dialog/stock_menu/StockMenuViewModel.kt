/*
 * Gives StockMenuDialog the stock from its "ARG_STOCK" argument and deletes that stock on request.
 */
package com.solderex.common.ui.common.dialog.stock_menu

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Stock
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.DaoProvider
import viewmodel.ObservableViewModel
import javax.inject.Inject

@HiltViewModel
class StockMenuViewModel @Inject constructor(
    private val roomRepository: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel() {

    /**
     * Throws IllegalArgumentException when the argument is missing. The same instance is returned
     * by getStock and passed to delete.
     */
    private val stock: Stock = requireNotNull(args.get<Stock>("ARG_STOCK"))

    /**
     * Deletes the stock through stockDao.
     */
    fun updateStock() = roomRepository.stockDao.delete(stock)

    /**
     * Each follow-up dialog receives this stock and stores it in its own arguments.
     */
    fun getStock() = stock
}
