package com.solderex.common.ui.clendar_settings;

/**
 * injectActivity casts the object from i() to this type before calling it.
 */
public interface CalendarSettingsActivityComponent {
    void injectCalendarSettingsActivity(CalendarSettingsActivity calendarSettingsActivity);
}
