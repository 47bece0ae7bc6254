package com.solderex.common.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseMainViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // The view model's class name serves as its key
  public static String provide() {
    // Renaming the view model requires updating the name literal, or this key goes stale.
    return Preconditions.checkNotNullFromProvides(BaseMainViewModelName.viewModelClassName());
  }
}
