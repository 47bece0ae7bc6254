package com.solderex.common.ui.news_reader;

public final class NewsReaderViewModelKey {
  /**
   * Returns the fully-qualified class name of the view model, used as its map key.
   */
  public static String viewModelClassName() {
    // The compiler does not check this; moving the class leaves it stale.
    return "com.solderex.common.ui.news_reader.NewsReaderViewModel";
  }
}
