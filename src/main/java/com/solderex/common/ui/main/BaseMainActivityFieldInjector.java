/*
 * Two static setters write a BackupManager and an AppPreferences into the backupManager and
 * preferences fields of a BaseMainActivity. Neither reads the other's field, so they work in
 * either order.
 */
package com.solderex.common.ui.main;

import app.backup2.BackupManager;
import app.preferences.AppPreferences;

public final class BaseMainActivityFieldInjector {
  public static void injectFirstDependency(BaseMainActivity instance,
      BackupManager viewModelFactory) {
    instance.backupManager = viewModelFactory;
  }

  public static void injectSecondDependency(BaseMainActivity instance,
      AppPreferences viewModelFactory) {
    instance.preferences = viewModelFactory;
  }
}
