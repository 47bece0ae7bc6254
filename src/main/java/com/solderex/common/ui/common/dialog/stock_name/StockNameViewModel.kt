package com.solderex.common.ui.common.dialog.stock_name

import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.model.Stock
import repository.DaoProvider
import viewmodel.ObservableViewModel

/**
 * Stock name view model.
 *
 * @property stock Stock.
 *
 * @param roomRepository DaoProvider.
 * @param args SavedStateHandle.
 */
class StockNameViewModel @Inject constructor(
    private val roomRepository: DaoProvider,
    args: SavedStateHandle
) : ObservableViewModel() {

    /**
     * This throws unless the fragment was created with newInstance, which puts the stock in its
     * arguments.
     */
    val stock: Stock = requireNotNull(args.get<Stock>("ARG_STOCK")).copy()

    /**
     * Update name.
     *
     * @param name Update full name.
     */
    fun updateName(name: String?) {
        // The held stock is changed in place, so later comparisons see the last saved name.
        stock.name = name
        roomRepository.stockDao.update(stock)
    }

}
