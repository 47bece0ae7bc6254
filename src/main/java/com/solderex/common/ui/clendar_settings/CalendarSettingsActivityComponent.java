package com.solderex.common.ui.clendar_settings;

/**
 * injectActivity casts the object from generatedComponent() to this type before calling it.
 */
public interface CalendarSettingsActivityComponent {
    void injectCalendarSettingsActivity(CalendarSettingsActivity calendarSettingsActivity);
}
