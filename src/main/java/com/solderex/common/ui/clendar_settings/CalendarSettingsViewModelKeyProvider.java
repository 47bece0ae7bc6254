package com.solderex.common.ui.clendar_settings;

import dagger.internal.Preconditions;

import si.a_2;

public final class CalendarSettingsViewModelKeyProvider implements a_2 {
    public static String getViewModelKey() {
        // The key is the view model's fully qualified class name, not a separate identifier.
        return Preconditions.c(CalendarSettingsViewModelName.getClassName());
    }
}
