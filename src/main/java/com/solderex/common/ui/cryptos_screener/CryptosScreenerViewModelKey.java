/*
 * Supplies the screener view model's class-name string through Dagger's factory interface; get
 * delegates to provide, which null-checks the constant.
 */
package com.solderex.common.ui.cryptos_screener;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CryptosScreenerViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNull(CryptosScreenerViewModelClassName.get());
  }
}
