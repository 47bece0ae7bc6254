package com.solderex.common.ui.add_note;

/**
 * Returns the fixed, fully qualified class name of the add-note view model.
 */
public final class AddNoteViewModelNames {

    public static String getViewModelClassName() {
        return "com.solderex.common.ui.add_note.AddNoteViewModel";
    }
}
