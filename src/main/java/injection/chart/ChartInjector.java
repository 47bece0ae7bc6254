/*
 * Writes the given AppPreferences straight into the fragment's preferences field, storing whatever
 * is passed, null included.
 */
package injection.chart;

import com.solderex.common.ui.details.fragment.chart.ChartFragment;

import app.preferences.AppPreferences;

public final class ChartInjector {
    public static void injectViewModelFactory(ChartFragment instance, AppPreferences viewModelFactory) {
        instance.preferences = viewModelFactory;
    }
}
