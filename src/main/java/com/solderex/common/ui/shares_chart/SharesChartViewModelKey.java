package com.solderex.common.ui.shares_chart;

import si.a_2;

/**
 * Provides the view model key of the {@link SharesChartViewModel}.
 */
public final class SharesChartViewModelKey implements a_2 {

  /**
   * Returns the key built from the canonical name of the {@link SharesChartViewModel}.
   */
  public static String viewModelKey() {
    // The key is derived from the name string, so both change together.
    return qi.b_2.c(SharesChartViewModelName.viewModelClassName());
  }
}
