package com.solderex.common.ui.news_reader;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NewsReaderViewModelKeyProvider implements Factory<String> {
  @Override
  public String get() {
    return viewModelKey();
  }

  // Returns the view model key after the null check.
  public static String viewModelKey() {
    // The literal in NewsReaderViewModelKey is this key's only source.
    return Preconditions.checkNotNullFromProvides(NewsReaderViewModelKey.viewModelClassName());
  }
}
