package com.solderex.common.ui.add_share;

import checks.Preconditions;

import providers.Provider2;

public final class AddShareViewModelKeys implements Provider2 {

    /**
     * The name is a literal constant, so this null check never fails.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNull(AddShareViewModelNames.getViewModelClassName());
    }
}
