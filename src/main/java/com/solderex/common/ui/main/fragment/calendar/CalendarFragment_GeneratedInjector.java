package com.solderex.common.ui.main.fragment.calendar;

/**
 * Injects the members of {@link CalendarFragment}; the fragment component implements it, and
 * {@link Hilt_CalendarFragment} calls it when the fragment is attached.
 */
public interface CalendarFragment_GeneratedInjector {
  void injectCalendarFragment(CalendarFragment fragment);
}
