package com.solderex.common.ui.main.fragment.calendar.fragments.earnings_calendar;

/**
 * Injects the members of {@link EarningsCalendarFragment}; the fragment component implements it, and
 * {@link Hilt_EarningsCalendarFragment} calls it when the fragment is attached.
 */
public interface EarningsCalendarFragment_GeneratedInjector {
  void injectEarningsCalendarFragment(EarningsCalendarFragment fragment);
}
