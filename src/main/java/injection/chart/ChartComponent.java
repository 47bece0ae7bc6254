/*
 * Declares the single member-injection method for ChartFragment.
 */
package injection.chart;

import com.solderex.common.ui.details.fragment.chart.ChartFragment;

public interface ChartComponent {
    void inject(ChartFragment target);
}
