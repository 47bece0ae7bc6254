package events

import app.calendar2.Span

/**
 * The calendar's selected day changed; period is the new day's range in epoch millis.
 */
data class DateRangeChangedEvent(val period: Span)
