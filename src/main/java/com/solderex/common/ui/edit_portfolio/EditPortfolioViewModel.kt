/*
 * Exposes one portfolio, picked by the id stored in the saved state, and its stocks sorted by that
 * portfolio's own sort type. It also writes the user's choices back through the DAOs. The sorted
 * stocks are recomputed whenever either the stock rows or the portfolio row change. Changes to
 * sort type, holdings sort type and currency arrive as event-bus events, which are received only
 * between ON_START and ON_STOP. Each is applied to the portfolio loaded at that moment and then
 * saved.
 */
package com.solderex.common.ui.edit_portfolio

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import event.choose.ChooseItemEvent

import com.solderex.common.model.HoldingsSortType
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Stock
import com.solderex.common.model.StockSortType

import currency.CurrencyChangedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import repository.DaoProvider

import viewmodel.ObservableViewModel

class EditPortfolioViewModel @Inject constructor(private val room: DaoProvider,
                             private val eventBus: EventBus,
                             args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    /**
     * Throws if the saved state holds no portfolio under this key, so the screen must be opened
     * with one.
     */
    val portfolioId: Long = args.get<Portfolio>("EXTRA_PORTFOLIO")?.id!!
    val portfolio: LiveData<Portfolio?> =
        portfolioId.let { room.portfolioDao.observeById(it).map { list -> list.firstPortfolio() } }

    // Reloads the portfolio's stocks whenever the stock table or the portfolio itself changes
    val sortedStocks: MediatorLiveData<List<Stock>?> = MediatorLiveData<List<Stock>?>().apply {
        addSource(portfolioId.let {
            room.stockDao.observeByPortfolioId(it)
                .map { room.stockDao.getByPortfolioId(portfolioId) }
        }) {
            // Yields null until the portfolio has loaded, because sortStocks needs its sort type.
            value = sortStocks(it)
        }
        // Re-sorts after a portfolio change, such as a new sort type, even when no stock row
        // changed.
        addSource(portfolio.map { room.stockDao.getByPortfolioId(portfolioId) }) {
            value = sortStocks(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun sortStocks(stocks: List<Stock>?): List<Stock>? =
        stocks?.let { portfolio.value?.sortType?.sort(it) }

    fun saveStockOrder(stocks: List<Stock>) {
        // Consecutive timestamps keep the chosen order
        var sortOrder = System.currentTimeMillis()
        // Reversing gives the first stock the largest value: for three stocks at time T, the last
        // gets T, the middle T+1 and the first T+2.
        stocks.reversed().forEach { it.sortOrder = sortOrder++ }
        room.stockDao.update(stocks)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        if (event.tag == StockSortType::class.java.simpleName) {
            // Events that arrive before the portfolio has loaded are dropped.
            portfolio.value?.let {
                // The position indexes the enum's declared values, so an out-of-range position
                // throws.
                it.sortType = StockSortType.values()[event.position]
                room.portfolioDao.update(it)
            }
        } else if (event.tag == HoldingsSortType::class.java.simpleName) {
            portfolio.value?.let {
                it.holdingsSortType = HoldingsSortType.values()[event.position]
                room.portfolioDao.update(it)
            }
        }
    }

    /**
     * Loads every portfolio row just to count them.
     */
    fun getPortfolioCount(): Int = room.portfolioDao.getAll().size

    /** How many portfolios exist: the screen deletes one only while another remains. */
    val stockCount: Int @JvmName("stockCount") get() = getPortfolioCount()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrencyChangedEvent) {
        portfolio.value?.let {
            it.currency = event.currency.code
            room.portfolioDao.update(it)
        }
    }

    companion object {
        /**
         * Null for a null or empty list.
         */
        private fun List<Portfolio>?.firstPortfolio(): Portfolio? =
            this?.getOrNull(0)
    }
}
