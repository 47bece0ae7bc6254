package com.solderex.common.ui.main.fragment.calendar.fragments.economic_calendar;

/**
 * Injects the members of {@link EconomicCalendarFragment}; the fragment component implements it, and
 * {@link Hilt_EconomicCalendarFragment} calls it when the fragment is attached.
 */
public interface EconomicCalendarFragment_GeneratedInjector {
  void injectEconomicCalendarFragment(EconomicCalendarFragment fragment);
}
