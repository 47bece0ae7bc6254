/*
 * Static helper that stores the given AppPreferences in the preferences field of the activity
 * passed in.
 */
package com.solderex.common.ui.large_chart;

import app.preferences.AppPreferences;

public final class LargeChartActivityFieldInjector {
  public static void injectViewModelFactory(LargeChartActivity instance,
      AppPreferences viewModelFactory) {
    instance.preferences = viewModelFactory;
  }
}
