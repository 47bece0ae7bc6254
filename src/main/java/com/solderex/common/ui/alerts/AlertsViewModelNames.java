package com.solderex.common.ui.alerts;

/**
 * Returns the fixed, fully qualified class name of the alerts view model.
 */
public final class AlertsViewModelNames {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.alerts.AlertsViewModel";
    }
}
