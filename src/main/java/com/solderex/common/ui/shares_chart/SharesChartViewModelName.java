package com.solderex.common.ui.shares_chart;

/**
 * Stores the fully-qualified class name of the {@link SharesChartViewModel} as a String.
 */
public final class SharesChartViewModelName {

  /**
   * Returns the canonical name of the {@link SharesChartViewModel}.
   */
  public static String viewModelClassName() {
    // A literal, so it must be edited by hand if the view model moves.
    return "com.solderex.common.ui.shares_chart.SharesChartViewModel";
  }
}
