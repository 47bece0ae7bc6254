/*
 * Declares the call that Hilt_SearchActivity.inject() uses to inject a SearchActivity.
 */
package com.solderex.common.ui.search;

public interface SearchActivityInjector {
  void inject(SearchActivity component);
}
