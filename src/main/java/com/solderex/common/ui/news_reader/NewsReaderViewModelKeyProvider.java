package com.solderex.common.ui.news_reader;

import qi.b_2;

import si.a_2;

public final class NewsReaderViewModelKeyProvider implements a_2 {
  // Returns the view model key after the null check.
  public static String viewModelKey() {
    // The literal in NewsReaderViewModelKey is this key's only source.
    return b_2.c(NewsReaderViewModelKey.viewModelClassName());
  }
}
