/*
 * The activity component is cast to this to inject EditPortfolioActivity.
 */
package com.solderex.common.ui.edit_portfolio;

public interface EditPortfolioActivityInjector {
  void inject(EditPortfolioActivity activity);
}
