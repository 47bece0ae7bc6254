package com.solderex.common.ui.cryptos_screener

import androidx.lifecycle.LifecycleObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import event.DataChangedEvent
import javax.inject.Inject
import viewmodel.ObservableViewModel
import wk.c_2

@HiltViewModel
class CryptosScreenerViewModel @Inject constructor(
    private val eventBus: c_2
) : ObservableViewModel(), LifecycleObserver {

    fun onLost() {
        // Posts a DataChangedEvent so bus subscribers learn that data has changed.
        eventBus.k(DataChangedEvent())
    }

    fun onConnected() {

    }
}
