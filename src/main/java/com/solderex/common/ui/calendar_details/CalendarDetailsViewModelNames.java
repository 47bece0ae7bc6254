package com.solderex.common.ui.calendar_details;

/**
 * Returns the fixed, fully qualified class name of the calendar-details view model.
 */
public final class CalendarDetailsViewModelNames {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.calendar_details.CalendarDetailsViewModel";
    }
}
