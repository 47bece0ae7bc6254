package com.solderex.common.ui.details;

import checks.Preconditions;

import factory.Factory;

public final class DetailsViewModelKey implements Factory {
  public static String get() {
    // Fails at once on a null name instead of passing null on.
    return Preconditions.checkNotNull(DetailsViewModelClassName.get());
  }
}
