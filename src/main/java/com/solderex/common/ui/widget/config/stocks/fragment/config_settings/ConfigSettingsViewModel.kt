/*
 * Builds the list of stock categories from saved portfolios and, when a resource flag is set, from
 * market groups, fills in each stock's quote, and tracks which category is selected. Three
 * database streams feed one mediator, and its changes after the first three rebuild the list. A
 * bus event then picks a category by position. The view model must be added as a lifecycle
 * observer so that its bus registration follows the start and stop events.
 */
package com.solderex.common.ui.widget.config.stocks.fragment.config_settings

import javax.inject.Inject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.solderex.common.model.Category
import com.solderex.common.model.Portfolio
import com.solderex.common.model.Share
import com.solderex.common.model.Stock
import event.choose.ChooseItemEvent
import finance.exchange.ExchangeRateCalculator
import com.solderex.common.R.bool as BoolRes
import livedata.ObservableCategory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.DaoProvider
import app.markets.MarketDataSource
import viewmodel.ObservableViewModel

class ConfigSettingsViewModel @Inject constructor(
    private val room: DaoProvider,
    private val resources: MarketDataSource,
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    val selectedCategory = ObservableCategory<Category>()
    val categories = ArrayList<Category>()

    val category get() = selectedCategory

    /**
     * Counts every change from dataReady and reloads only from the fourth change on, because init
     * has already loaded once. For example, changes 1 to 3 are skipped, change 4 calls
     * loadCategories, and so does every change after it.
     */
    private val refreshObserver = object : Observer<Boolean> {

        private var updateCount = 0

        override fun onChanged(update: Boolean) {
            updateCount++
            onUpdate(update)
        }

        private fun onUpdate(update: Boolean) {
            if (updateCount > 3) loadCategories()
        }
    }

    /**
     * Any emission from the portfolio, stock or share stream sets true. The value itself means
     * nothing beyond some data having changed.
     */
    private val dataReady = MediatorLiveData<Boolean>().apply {
        val portfoliosObserver = { _: List<Portfolio> -> value = true }
        addSource(room.portfolioDao.liveAll, portfoliosObserver)

        val stockObserver = { _: Stock -> value = true }
        addSource(room.stockDao.liveAll, stockObserver)

        val sharesObserver = { _: List<Share> -> value = true }
        addSource(room.shareDao.liveAll, sharesObserver)
    }

    init {
        // observeForever is not tied to any lifecycle, so onCleared must remove this observer by
        // hand.
        dataReady.observeForever(refreshObserver)
        loadCategories()
    }

    /**
     * ChooseItemEvent is delivered only between the start and stop of the lifecycle this object
     * observes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        eventBus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        eventBus.unregister(this)
    }

    private fun loadCategories() {
        // Rebuilds the list in place with portfolios first and markets after them, and onEvent
        // relies on this order for its indexes.
        categories.clear()
        room.portfolioDao.all.forEach {
            categories.add(
                Category(
                    it.id.toString(),
                    it.name,
                    Category.Type.PORTFOLIO,
                    it.stocks?.toMutableList() ?: mutableListOf(),
                    it.currency
                )
            )
        }
        if (resources.hasItem(BoolRes.USA)) {
            resources.marketMap.value.values.forEach {
                categories.add(Category(it.id, it.name, Category.Type.MARKET, it.stocks.toMutableList()))
            }
        }
        categories.forEach { category ->
            category.stocks.forEach {
                it.quote = room.quoteDao.getQuote(it.symbol)
            }
            if (category.type == Category.Type.PORTFOLIO) {
                // Portfolio stocks get exchange rates for the portfolio's currency, so a portfolio
                // category must carry a currency at this point.
                ExchangeRateCalculator.fetchRates(category.stocks, category.currency!!)
            }
        }
        // Keeps the previous choice by id if it still exists. Otherwise it falls back to the first
        // category, or to null when the list is empty. For example, if the selected portfolio was
        // deleted, the first category becomes selected.
        selectedCategory.value = if (selectedCategory.value != null) {
            categories.find { it.id == selectedCategory.value?.id } ?: categories.firstOrNull()
        } else {
            categories.firstOrNull()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChooseItemEvent) {
        // position must be a valid index into categories in the order loadCategories built it.
        selectedCategory.value = categories[event.position]
    }

    override fun onCleared() {
        super.onCleared()
        dataReady.removeObserver(refreshObserver)
    }
}
