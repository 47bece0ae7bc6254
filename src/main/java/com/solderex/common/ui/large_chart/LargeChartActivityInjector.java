/*
 * The activity component is cast to this to inject LargeChartActivity.
 */
package com.solderex.common.ui.large_chart;

public interface LargeChartActivityInjector {
  void inject(LargeChartActivity activity);
}
