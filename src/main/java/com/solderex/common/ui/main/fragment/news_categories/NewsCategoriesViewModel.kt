/*
 * Holds the category query and url data for the news tabs, taken once from the market data source
 * at construction, and stores the selected tab index in app preferences.
 */
package com.solderex.common.ui.main.fragment.news_categories

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.markets.MarketCategories
import app.markets.MarketDataSource
import app.markets.StockCategories
import viewmodel.ObservableViewModel
import app.preferences.AppPreferences

class NewsCategoriesViewModel @Inject constructor(
    private val prefs: AppPreferences,
    resources: MarketDataSource
) : ObservableViewModel(), LifecycleObserver {

    val categories = MutableLiveData<Data>()

    /**
     * No backing field: every read and write goes to prefs.newsTab, so the index outlives this
     * view model.
     */
    var selectedPage: Int
        get() = prefs.newsTab
        set(value) {
            prefs.newsTab = value
        }

    init {
        val data = Data(
            resources.stockCategories.value,
            resources.marketCategories.value
        )
        categories.value = data
    }

    data class Data(
        val msnQueries: StockCategories,
        val urls: MarketCategories
    )
}
