/*
 * Declares the member-injection hook that the details activity's component is cast to.
 */
package com.solderex.common.ui.details;

public interface DetailsInjector {
  void injectActivity(DetailsActivity activity);
}
