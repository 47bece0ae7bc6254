/*
 * Backs the shares screen. It loads the required stock from the saved-state arguments, exposes
 * that stock's shares from the share DAO, deletes one share or all of them, and resolves the
 * stock's display currency.
 */
package com.solderex.common.ui.shares

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import app.markets.MarketDataSource
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import repository.DaoProvider
import viewmodel.ObservableViewModel

class SharesViewModel @Inject constructor(
    private val room: DaoProvider,
    private val resources: MarketDataSource,
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * requireNotNull throws if "EXTRA_STOCK" is missing. Because shares and currency are
     * initialized from this value, stock has to stay declared above them.
     */
    val stock: Stock = requireNotNull(args.get<Stock>("EXTRA_STOCK"))

    val shares = room.shareDao.getByStockId(stock.id)

    fun clearShares() {
        room.shareDao.deleteByStockId(stock.id)
    }

    fun deleteShare(share: Share) {
        room.shareDao.deleteById(share.id)
    }

    /**
     * currency is null when the quote or its currency code is null.
     */
    val currency = stock.quote?.currencyCode?.let {
        resources.getCurrency(it)
    }

    fun release() {}

}
