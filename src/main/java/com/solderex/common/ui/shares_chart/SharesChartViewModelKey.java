package com.solderex.common.ui.shares_chart;

import dagger.internal.Factory;

/**
 * Provides the view model key of the {@link SharesChartViewModel}.
 */
public final class SharesChartViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  /**
   * Returns the key built from the canonical name of the {@link SharesChartViewModel}.
   */
  public static String viewModelKey() {
    // The key is derived from the name string, so both change together.
    return dagger.internal.Preconditions.checkNotNullFromProvides(SharesChartViewModelName.viewModelClassName());
  }
}
