/*
 * Declares the contract for loading calendar events within a time span, filtered by importance and
 * by a list of countries.
 */
package calendar

import app.calendar2.Span
import com.solderex.common.api.trading_view.response.calendar.Event
import com.solderex.common.model.Country
import com.solderex.common.model.calendar.CalendarImportance

interface CalendarEventSource {
    fun fetchEvents(period: Span, importance: CalendarImportance, countries: List<Country>): List<Event>
}
