package com.solderex.common.ui.alerts;

import org.greenrobot.eventbus.EventBus;

public final class AlertsActivityFields {

    /**
     * Writes the event bus directly into the activity's eventBus field.
     */
    public static void setViewModelFactory(AlertsActivity alertsActivity, EventBus eventBus) {
        alertsActivity.eventBus = eventBus;
    }
}
