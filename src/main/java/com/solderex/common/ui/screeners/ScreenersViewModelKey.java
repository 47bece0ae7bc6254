package com.solderex.common.ui.screeners;

import qi.b_2;

import si.a_2;

public final class ScreenersViewModelKey implements a_2 {
  public static String getViewModelKey() {
    // Derived from the name string, so renaming it changes this key.
    return b_2.c(ScreenersViewModelName.getViewModelName());
  }
}
