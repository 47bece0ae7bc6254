/*
 * Holds the markets screen's selected pager page with no field of its own: every read and write of
 * selectedTab goes straight to AppPreferences.marketsTab.
 */
package com.solderex.cryptocurrency.ui.main.fragment.markets

import androidx.lifecycle.LifecycleObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.preferences.AppPreferences
import viewmodel.ObservableViewModel

@HiltViewModel
class MarketsViewModel @Inject constructor(
        private val prefs: AppPreferences
) : ObservableViewModel(), LifecycleObserver {

    var selectedTab: Int
        get() = prefs.marketsTab
        set(value) {
            prefs.marketsTab = value
        }
}
