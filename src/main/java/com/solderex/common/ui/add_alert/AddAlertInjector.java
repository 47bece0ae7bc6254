/*
 * Contract that Hilt_AddAlertActivity casts its generated component to before injecting.
 */
package com.solderex.common.ui.add_alert;

public interface AddAlertInjector {
    void inject(AddAlertActivity addAlertActivity);
}
