package com.solderex.common.ui.screener;

import qi.b_2;

import si.a_2;

public final class ScreenerViewModelKey implements a_2 {
  public static String getViewModelKey() {
    // Derived from the name string, so renaming it changes this key.
    return b_2.c(ScreenerViewModelName.getViewModelName());
  }
}
