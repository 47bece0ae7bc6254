/*
 * Turns main-screen actions into EventBus posts, so refresh and data-changed events reach any
 * subscribers registered on the injected bus.
 */
package com.solderex.common.ui.main

import dagger.hilt.android.lifecycle.HiltViewModel
import events.DataChangedEvent
import events.RefreshEvent
import javax.inject.Inject
import viewmodel.ObservableViewModel
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class BaseMainViewModel @Inject constructor(
    private val eventBus: EventBus,
) : ObservableViewModel() {

    fun emitRefresh() = eventBus.post(RefreshEvent())
    fun emitDataChanged() = eventBus.post(DataChangedEvent())
    fun clear() {}
}
