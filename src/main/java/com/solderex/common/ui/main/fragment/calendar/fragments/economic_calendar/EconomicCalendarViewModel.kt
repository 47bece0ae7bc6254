package com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar

import androidx.lifecycle.SavedStateHandle
import app.calendar.CalendarApi
import app.calendar2.Span
import app.preferences.AppPreferences
import calendar.TradingViewCalendarEventSource
import com.solderex.common.api.trading_view.response.calendar.Event
import com.solderex.common.ui.main.fragment.calendar.fragments.CalendarPageViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Economic events of the selected period from the TradingView calendar, at the importance and for
 * the countries chosen in the calendar settings, in time order.
 */
@HiltViewModel
class EconomicCalendarViewModel @Inject constructor(
    calendarApi: CalendarApi,
    private val prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : CalendarPageViewModel<Event>(eventBus, args) {

    private val eventSource = TradingViewCalendarEventSource(calendarApi)

    override fun load(period: Span): List<Event> =
        eventSource.fetchEvents(period, prefs.calendarImportance, prefs.calendarCountriesGroup.getCountries())
}
