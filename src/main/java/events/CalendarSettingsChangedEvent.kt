package events

/**
 * The calendar settings were saved, so the calendar pages reload with them.
 */
class CalendarSettingsChangedEvent
