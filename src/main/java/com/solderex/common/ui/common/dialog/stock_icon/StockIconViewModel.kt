/*
 * Holds the stock being edited and the icon list for StockIconDialog; updateIcon writes the chosen
 * icon onto that stock and hands the whole record to stockDao.update.
 */
package com.solderex.common.ui.common.dialog.stock_icon

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Stock
import dagger.hilt.android.lifecycle.HiltViewModel
import app.markets.MarketDataSource
import repository.DaoProvider
import viewmodel.ObservableViewModel
import javax.inject.Inject

@HiltViewModel
class StockIconViewModel @Inject constructor(
    private val roomRepository: DaoProvider,
    resourcesRepository: MarketDataSource,
    args: SavedStateHandle
) : ObservableViewModel() {

    /**
     * Throws IllegalArgumentException if the arguments lack "ARG_STOCK", so the dialog must be
     * created through newInstance.
     */
    private val stock: Stock = requireNotNull(args.get<Stock>("ARG_STOCK")).copy()
    /**
     * Read once when the view model is created; getIcons returns this same array on every call.
     */
    private val icons: Array<String> = resourcesRepository.symbols

    fun getIcons(): Array<String> = icons

    /**
     * Saves the whole stock through stockDao; null removes the icon.
     */
    fun updateIcon(icon: String?) {
        stock.icon = icon
        roomRepository.stockDao.update(stock)
    }
}
