/*
 * Holds the fully qualified ScreenersViewModel class name that ScreenersViewModelKey returns.
 */
package com.solderex.common.ui.screeners;

public final class ScreenersViewModelName {
  public static String getViewModelName() {
    return "com.solderex.common.ui.screeners.ScreenersViewModel";
  }
}
