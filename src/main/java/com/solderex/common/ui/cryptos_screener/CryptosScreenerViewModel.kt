/*
 * Receives the screener activity's connectivity callbacks; onLost posts a fresh DataChangedEvent
 * on the injected EventBus so its subscribers can react.
 */
package com.solderex.common.ui.cryptos_screener

import androidx.lifecycle.LifecycleObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import events.DataChangedEvent
import javax.inject.Inject
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class CryptosScreenerViewModel @Inject constructor(
    private val eventBus: EventBus
) : ObservableViewModel(), LifecycleObserver {

    fun onLost() {
        eventBus.post(DataChangedEvent())
    }

    fun onConnected() {

    }
}
