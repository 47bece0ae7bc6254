/*
 * The activity component is cast to this to inject BaseMainActivity.
 */
package com.solderex.common.ui.main;

public interface BaseMainActivityInjector {
  void inject(BaseMainActivity activity);
}
