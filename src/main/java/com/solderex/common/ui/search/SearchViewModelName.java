/*
 * Holds the fully qualified SearchViewModel class name that SearchViewModelKey returns.
 */
package com.solderex.common.ui.search;

public final class SearchViewModelName {
  public static String getViewModelName() {
    return "com.solderex.common.ui.search.SearchViewModel";
  }
}
