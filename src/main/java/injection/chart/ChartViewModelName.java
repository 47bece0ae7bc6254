/*
 * Returns the chart view model's fully qualified class name as a constant string.
 */
package injection.chart;

public final class ChartViewModelName {
    public static String getClassName() {
        return "com.solderex.common.ui.details.fragment.chart.ChartViewModel";
    }
}
