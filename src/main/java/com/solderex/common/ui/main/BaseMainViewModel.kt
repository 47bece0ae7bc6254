package com.solderex.common.ui.main

import dagger.hilt.android.lifecycle.HiltViewModel
import event.DataChangedEvent
import event.RefreshEvent
import javax.inject.Inject
import viewmodel.ObservableViewModel
import wk.c_2

@HiltViewModel
class BaseMainViewModel @Inject constructor(
    private val eventBus: c_2,
) : ObservableViewModel() {

    /**
     * Each call posts a new event object to the injected bus.
     */
    fun emitSearch() = eventBus.k(RefreshEvent())
    fun emitRefresh() = eventBus.k(DataChangedEvent())
    fun clear() {}
}
