/*
 * Supplies the ScreenerViewModel name from ScreenerViewModelName, both as a Dagger Factory and
 * statically. checkNotNullFromProvides rejects a null name.
 */
package com.solderex.common.ui.screener;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ScreenerViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(ScreenerViewModelName.getViewModelName());
  }
}
