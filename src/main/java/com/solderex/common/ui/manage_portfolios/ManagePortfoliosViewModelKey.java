package com.solderex.common.ui.manage_portfolios;

public final class ManagePortfoliosViewModelKey {
  /**
   * Returns the fully-qualified class name of the view model, used as its map key.
   */
  public static String viewModelClassName() {
    // The compiler does not check this; moving the class leaves it stale.
    return "com.solderex.common.ui.manage_portfolios.ManagePortfoliosViewModel";
  }
}
