package com.solderex.common.ui.add_alert;

import checks.Preconditions;

import providers.Provider2;

public final class AddAlertViewModelKeys implements Provider2 {

    /**
     * The name is a literal constant, so this null check never fails.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNull(AddAlertViewModelNames.getViewModelClassName());
    }
}
