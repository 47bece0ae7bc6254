/*
 * Stores the given AppPreferences into the preferences field of a SharesChartActivity.
 */
package com.solderex.common.ui.shares_chart;

import app.preferences.AppPreferences;

public final class SharesChartFieldInjector {

  public static void injectFactory(SharesChartActivity instance, AppPreferences appPreferencesParam) {
    instance.preferences = appPreferencesParam;
  }
}
