package com.solderex.common.ui.main;

import qi.b_2;

import si.a_2;

public final class BaseMainViewModelKey implements a_2 {
  // The view model's class name serves as its key
  public static String provide() {
    // Renaming the view model requires updating the name literal, or this key goes stale.
    return b_2.c(BaseMainViewModelName.viewModelClassName());
  }
}
