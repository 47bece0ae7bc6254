/*
 * Static helper that stores the given AppPreferences in the prefs field of the activity passed in.
 */
package com.solderex.common.ui.dividends_summary;

import app.preferences.AppPreferences;

public final class DividendsSummaryActivityFieldInjector {
  public static void injectViewModelFactory(DividendsSummaryActivity instance,
      AppPreferences viewModelFactory) {
    instance.prefs = viewModelFactory;
  }
}
