/*
 * Declares the call that Hilt_SharesActivity.inject() uses to inject a SharesActivity.
 */
package com.solderex.common.ui.shares;

public interface SharesActivityInjector {
  void inject(SharesActivity component);
}
