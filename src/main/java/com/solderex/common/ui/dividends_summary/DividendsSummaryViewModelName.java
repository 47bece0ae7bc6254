package com.solderex.common.ui.dividends_summary;

public final class DividendsSummaryViewModelName {
  /**
   * Returns the fully qualified class name of the view model.
   */
  public static String viewModelClassName() {
    // Must equal the view model's full class name; the key derives from it.
    return "com.solderex.common.ui.dividends_summary.DividendsSummaryViewModel";
  }
}
