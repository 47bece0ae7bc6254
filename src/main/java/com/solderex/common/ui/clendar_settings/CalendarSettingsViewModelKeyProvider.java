/*
 * Supplies the view model's fully qualified class name as a factory value;
 * checkNotNullFromProvides fails if getClassName ever returned null.
 */
package com.solderex.common.ui.clendar_settings;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CalendarSettingsViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CalendarSettingsViewModelName.getClassName());
    }
}
