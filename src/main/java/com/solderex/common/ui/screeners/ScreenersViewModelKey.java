/*
 * Supplies the ScreenersViewModel name from ScreenersViewModelName, both as a Dagger Factory and
 * statically. checkNotNullFromProvides rejects a null name.
 */
package com.solderex.common.ui.screeners;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ScreenersViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(ScreenersViewModelName.getViewModelName());
  }
}
