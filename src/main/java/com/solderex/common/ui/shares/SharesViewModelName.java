/*
 * Holds the fully qualified SharesViewModel class name that SharesViewModelKey returns.
 */
package com.solderex.common.ui.shares;

public final class SharesViewModelName {
  public static String getViewModelName() {
    return "com.solderex.common.ui.shares.SharesViewModel";
  }
}
