package com.solderex.common.ui.add_share;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Supplies the add-share view model's fully qualified class name as a string, through Factory.get
 * or the static method.
 */
public final class AddShareViewModelKeys implements Factory<String> {
    @Override
    public String get() {
        return getViewModelKey();
    }

    public static String getViewModelKey() {
        return Preconditions.checkNotNull(AddShareViewModelNames.getViewModelClassName());
    }
}
