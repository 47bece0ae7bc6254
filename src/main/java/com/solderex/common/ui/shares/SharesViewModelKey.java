package com.solderex.common.ui.shares;

import qi.b_2;

import si.a_2;

public final class SharesViewModelKey implements a_2 {
  public static String getViewModelKey() {
    // Derived from the name string, so renaming it changes this key.
    return b_2.c(SharesViewModelName.getViewModelName());
  }
}
