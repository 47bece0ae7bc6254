package com.solderex.common.ui.cryptos_screener;

import checks.Preconditions;

import factory.Factory;

public final class CryptosScreenerViewModelKey implements Factory {
  public static String get() {
    // Fails at once on a null name instead of passing null on.
    return Preconditions.checkNotNull(CryptosScreenerViewModelClassName.get());
  }
}
