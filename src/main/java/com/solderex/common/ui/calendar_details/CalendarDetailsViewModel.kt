/*
 * Holds the calendar Event read from saved state under ARG_EVENT, exposed as LiveData for
 * CalendarDetailsActivity.
 */
package com.solderex.common.ui.calendar_details

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.solderex.common.api.trading_view.response.calendar.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import viewmodel.ObservableViewModel
import javax.inject.Inject

@HiltViewModel
class CalendarDetailsViewModel @Inject constructor(
    args: SavedStateHandle
) : ObservableViewModel(), LifecycleObserver {

    val event = MutableLiveData<Event>()

    init {
        // Read once at construction; a missing entry leaves the value null.
        event.value = args[CalendarDetailsActivity.ARG_EVENT]
    }
}
