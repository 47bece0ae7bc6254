package com.solderex.common.ui.calendar_details;

/**
 * Contract that Hilt_CalendarDetailsActivity casts its generated component to before injecting.
 */
public interface CalendarDetailsInjector {
    void inject(CalendarDetailsActivity calendarDetailsActivity);
}
