package com.solderex.common.ui.manage_portfolios;

import qi.b_2;

import si.a_2;

public final class ManagePortfoliosViewModelKeyProvider implements a_2 {
  // Returns the view model key after the null check.
  public static String viewModelKey() {
    // The literal in ManagePortfoliosViewModelKey is this key's only source.
    return b_2.c(ManagePortfoliosViewModelKey.viewModelClassName());
  }
}
