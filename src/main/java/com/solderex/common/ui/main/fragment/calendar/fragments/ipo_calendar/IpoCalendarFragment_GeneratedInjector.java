package com.solderex.common.ui.main.fragment.calendar.fragments.ipo_calendar;

/**
 * Injects the members of {@link IpoCalendarFragment}; the fragment component implements it, and
 * {@link Hilt_IpoCalendarFragment} calls it when the fragment is attached.
 */
public interface IpoCalendarFragment_GeneratedInjector {
  void injectIpoCalendarFragment(IpoCalendarFragment fragment);
}
