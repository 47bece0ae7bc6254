package com.solderex.common.ui.add_note;

import checks.Preconditions;

import providers.Provider2;

public final class AddNoteViewModelKeys implements Provider2 {

    /**
     * The name is a literal constant, so this null check never fails.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNull(AddNoteViewModelNames.getViewModelClassName());
    }
}
