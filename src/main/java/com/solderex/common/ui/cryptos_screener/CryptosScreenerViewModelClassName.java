/*
 * Holds the fully qualified view model class name as a string constant, returned by get.
 */
package com.solderex.common.ui.cryptos_screener;

public final class CryptosScreenerViewModelClassName {
  private static final String VALUE = "com.solderex.common.ui.cryptos_screener.CryptosScreenerViewModel";

  public static String get() {
    return VALUE;
  }
}
