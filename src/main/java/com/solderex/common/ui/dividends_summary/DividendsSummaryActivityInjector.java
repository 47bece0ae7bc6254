/*
 * The activity component is cast to this and called to inject DividendsSummaryActivity.
 */
package com.solderex.common.ui.dividends_summary;

public interface DividendsSummaryActivityInjector {
  void inject(DividendsSummaryActivity activity);
}
