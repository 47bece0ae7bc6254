/*
 * Declares the call that Hilt_ScreenersActivity.inject() uses to inject a ScreenersActivity.
 */
package com.solderex.common.ui.screeners;

public interface ScreenersActivityInjector {
  void inject(ScreenersActivity component);
}
