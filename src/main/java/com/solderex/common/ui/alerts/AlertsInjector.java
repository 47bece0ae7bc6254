package com.solderex.common.ui.alerts;

/**
 * Contract that Hilt_AlertsActivity casts its generated component to before injecting.
 */
public interface AlertsInjector {
    void inject(AlertsActivity alertsActivity);
}
