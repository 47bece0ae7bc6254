package com.solderex.common.ui.dividends_summary;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DividendsSummaryViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // The view model's class name serves as its key
  public static String provide() {
    // Renaming the view model requires updating the name literal, or this key goes stale.
    return Preconditions.checkNotNullFromProvides(DividendsSummaryViewModelName.viewModelClassName());
  }
}
