/*
 * Fetches calendar events through the calendar API and returns them in time order. The span's two
 * epoch-millisecond ends are formatted as dates, and importance is sent as its value. Countries
 * are sent as one comma-joined string of their currencies.
 */
package calendar

import app.calendar.CalendarApi
import app.calendar2.Span
import app.calendar2.DateFormatter
import com.solderex.common.api.trading_view.response.calendar.Event
import com.solderex.common.model.Country
import com.solderex.common.model.calendar.CalendarImportance
import java.util.Date

class TradingViewCalendarEventSource(private val tradingViewService: CalendarApi) :
    CalendarEventSource {

    override fun fetchEvents(
        period: Span,
        importance: CalendarImportance,
        countries: List<Country>
    ): List<Event> {
        val calendarInfoResponse = tradingViewService.getEvents(
            DateFormatter.format(Date(period.first)),
            DateFormatter.format(Date(period.second)),
            importance.value,
            countries.joinToString(",") { it.currency }
        ).execute()
        // A missing body or result yields an empty list, and null entries are dropped before the
        // events are sorted by dateMillis.
        return calendarInfoResponse.body()?.result?.filterNotNull()?.sortedWith(EventComparator()) ?: emptyList()
    }

    class EventComparator : Comparator<Event> {
        override fun compare(o1: Event, o2: Event): Int =
            compareValues(o1.dateMillis, o2.dateMillis)
    }
}
