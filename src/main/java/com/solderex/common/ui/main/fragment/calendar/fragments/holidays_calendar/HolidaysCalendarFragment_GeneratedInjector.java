package com.solderex.common.ui.main.fragment.calendar.fragments.holidays_calendar;

/**
 * Injects the members of {@link HolidaysCalendarFragment}; the fragment component implements it, and
 * {@link Hilt_HolidaysCalendarFragment} calls it when the fragment is attached.
 */
public interface HolidaysCalendarFragment_GeneratedInjector {
  void injectHolidaysCalendarFragment(HolidaysCalendarFragment fragment);
}
