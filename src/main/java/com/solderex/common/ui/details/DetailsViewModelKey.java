/*
 * Supplies the details view model's class-name string through Dagger's factory interface; get
 * delegates to provide, which null-checks the constant.
 */
package com.solderex.common.ui.details;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DetailsViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNull(DetailsViewModelClassName.get());
  }
}
