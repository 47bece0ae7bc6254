package com.solderex.common.ui.main.fragment.calendar.fragments.splits_calendar;

/**
 * Injects the members of {@link SplitsCalendarFragment}; the fragment component implements it, and
 * {@link Hilt_SplitsCalendarFragment} calls it when the fragment is attached.
 */
public interface SplitsCalendarFragment_GeneratedInjector {
  void injectSplitsCalendarFragment(SplitsCalendarFragment fragment);
}
