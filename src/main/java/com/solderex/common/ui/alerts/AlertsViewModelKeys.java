package com.solderex.common.ui.alerts;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Supplies the alerts view model's fully qualified class name as a string, through Factory.get or
 * the static method.
 */
public final class AlertsViewModelKeys implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNull(AlertsViewModelNames.getViewModelClassName());
    }
}
