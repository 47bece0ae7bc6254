/*
 * Declares the call that Hilt_ScreenerActivity.inject() uses to inject a ScreenerActivity.
 */
package com.solderex.common.ui.screener;

public interface ScreenerActivityInjector {
  void inject(ScreenerActivity component);
}
