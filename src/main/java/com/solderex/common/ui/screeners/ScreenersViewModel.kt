/*
 * Publishes the market data source's screeners through LiveData, setting each one's favorite flag
 * by whether its id is in the favorite id set stored in preferences. toggleFavorite writes the
 * changed set back to preferences, then republishes the list with fresh flags.
 */
package com.solderex.common.ui.screeners

import javax.inject.Inject
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.markets.MarketDataSource
import app.preferences.AppPreferences
import com.solderex.common.model.screener.Screener
import viewmodel.ObservableViewModel

class ScreenersViewModel @Inject constructor(private val resources: MarketDataSource, private val prefs: AppPreferences) :
    ObservableViewModel(), LifecycleObserver {

    val screeners = MutableLiveData<List<Screener>>()

    init {
        val favorites = prefs.screeners
        // Flags are set on the Screener objects themselves before the list is published;
        // refreshScreeners then repeats the same work.
        screeners.value = resources.screeners.also { screeners ->
            screeners.forEach { it.favorite = favorites.contains(it.id) }
        }
        refreshScreeners()
    }

    private fun refreshScreeners() {
        val favorites = prefs.screeners
        screeners.value = resources.screeners.apply {
            forEach { it.favorite = favorites.contains(it.id) }
        }
    }

    fun toggleFavorite(screener: Screener) {
        // The stored set is copied to a mutable set, and the preference is only changed by the
        // assignment below.
        val favorites = prefs.screeners.toMutableSet()
        // The favorite flag comes from the last refresh, so it decides whether this click removes
        // or adds the id.
        if (screener.favorite) {
            favorites.remove(screener.id)
        } else {
            favorites.add(screener.id)
        }
        prefs.screeners = favorites
        refreshScreeners()
    }
}
