/*
 * Holds the market map and the last selected tab for MarketsFragment. The map is copied once from
 * marketMap at construction, so later changes there are not pushed. savedPage has no cached copy;
 * each read and write goes straight to prefs.marketsTab.
 */
package com.solderex.common.ui.main.fragment.markets

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.solderex.common.model.Market
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import viewmodel.ObservableViewModel

@HiltViewModel
class MarketsViewModel @Inject constructor(
    private val prefs: AppPreferences,
    resources: MarketDataSource
) : ObservableViewModel(), LifecycleObserver {

    val markets = MutableLiveData<Map<String, Market>>()

    var savedPage: Int
        get() = prefs.marketsTab
        set(value) {
            prefs.marketsTab = value
        }

    init {
        markets.value = resources.marketMap.value
    }
}
