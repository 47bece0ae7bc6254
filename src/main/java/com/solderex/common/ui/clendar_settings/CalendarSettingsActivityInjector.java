/*
 * Assigns an AppPreferences instance directly into the target activity's prefs field, without any
 * null or state checks.
 */
package com.solderex.common.ui.clendar_settings;

import app.preferences.AppPreferences;

public final class CalendarSettingsActivityInjector {
    public static void setCalendarHelper(CalendarSettingsActivity target, AppPreferences cachedValue) {
        target.prefs = cachedValue;
    }
}
