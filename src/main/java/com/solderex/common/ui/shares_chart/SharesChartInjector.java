package com.solderex.common.ui.shares_chart;

/**
 * inject() casts the component returned by generatedComponent() to this type.
 */
public interface SharesChartInjector {
  void inject(SharesChartActivity sharesChartActivity);
}
