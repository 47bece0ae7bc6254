package com.solderex.common.ui.news_reader;

/**
 * Injects dependencies into {@link NewsReaderActivity}.
 */
public interface NewsReaderGeneratedInjector {
  /**
   * The component from generatedComponent() must implement this; inject() casts to it.
   */
  void inject(NewsReaderActivity activity);
}
