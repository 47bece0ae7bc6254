/*
 * Holds the fully qualified ScreenerViewModel class name that ScreenerViewModelKey returns.
 */
package com.solderex.common.ui.screener;

public final class ScreenerViewModelName {
  public static String getViewModelName() {
    return "com.solderex.common.ui.screener.ScreenerViewModel";
  }
}
