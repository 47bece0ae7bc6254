package com.solderex.common.ui.manage_portfolios;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ManagePortfoliosViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  // Returns the view model key after the null check.
  public static String viewModelKey() {
    // The literal in ManagePortfoliosViewModelKey is this key's only source.
    return Preconditions.checkNotNullFromProvides(ManagePortfoliosViewModelKey.viewModelClassName());
  }
}
