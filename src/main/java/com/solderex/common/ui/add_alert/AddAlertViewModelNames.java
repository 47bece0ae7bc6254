/*
 * Returns the fixed, fully qualified class name of the add-alert view model.
 */
package com.solderex.common.ui.add_alert;

public final class AddAlertViewModelNames {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.add_alert.AddAlertViewModel";
    }
}
