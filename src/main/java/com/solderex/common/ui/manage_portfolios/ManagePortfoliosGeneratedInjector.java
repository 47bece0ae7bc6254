package com.solderex.common.ui.manage_portfolios;

/**
 * Injects dependencies into {@link ManagePortfoliosActivity}.
 */
public interface ManagePortfoliosGeneratedInjector {
  /**
   * The component from generatedComponent() must implement this; inject() casts to it.
   */
  void inject(ManagePortfoliosActivity activity);
}
