/*
 * Holds the stock and market categories read from MarketDataSource when the view model is built,
 * exposed as LiveData. It also reads and writes the news tab index kept in AppPreferences.
 */
package com.solderex.cryptocurrency.ui.main.fragment.news_categories

import javax.inject.Inject
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.markets.MarketCategories
import app.markets.MarketDataSource
import app.markets.StockCategories
import app.preferences.AppPreferences
import viewmodel.ObservableViewModel

class NewsCategoriesViewModel @ViewModelInject @Inject constructor(
    private val prefs: AppPreferences,
    resources: MarketDataSource
) : ObservableViewModel(), LifecycleObserver {

    data class Data(
        val msnQueries: StockCategories,
        val urls: MarketCategories
    )

    private val stateLiveData: MutableLiveData<Data> = MutableLiveData()

    init {
        /**
         * Inside this class the state is set only here, so later changes in the data source do not
         * reach observers.
         */
        stateLiveData.value = Data(
            resources.stockCategories.value, resources.marketCategories.value
        )
    }

    val state: MutableLiveData<Data>
        get() = stateLiveData

    val savedTab: Int
        get() = prefs.newsTab

    fun saveTab(position: Int) {
        prefs.newsTab = position
    }
}
