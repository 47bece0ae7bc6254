/*
 * Declares the call that Hilt_SettingsActivity.inject() uses to inject a SettingsActivity.
 */
package com.solderex.common.ui.settings;

public interface SettingsActivityInjector {
  void inject(SettingsActivity component);
}
