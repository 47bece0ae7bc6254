/*
 * Holds the fully qualified details view model class name as a constant returned by get.
 */
package com.solderex.common.ui.details;

public final class DetailsViewModelClassName {
  private static final String VALUE = "com.solderex.common.ui.details.DetailsViewModel";

  public static String get() {
    return VALUE;
  }
}
