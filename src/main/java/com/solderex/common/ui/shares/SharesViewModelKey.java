/*
 * Supplies the SharesViewModel name from SharesViewModelName, both as a Dagger Factory and
 * statically. checkNotNullFromProvides rejects a null name.
 */
package com.solderex.common.ui.shares;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SharesViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return Preconditions.checkNotNullFromProvides(SharesViewModelName.getViewModelName());
  }
}
