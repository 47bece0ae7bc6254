/*
 * Returns a fixed, fully qualified class name string that the key provider uses as its value.
 */
package com.solderex.common.ui.clendar_settings;

public final class CalendarSettingsViewModelName {
    public static String getClassName() {
        return "com.solderex.common.ui.clendar_settings.CalendarSettingsViewModel";
    }
}
