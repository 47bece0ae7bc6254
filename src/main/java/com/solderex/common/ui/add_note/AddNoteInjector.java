package com.solderex.common.ui.add_note;

/**
 * Contract that Hilt_AddNoteActivity casts its generated component to before injecting.
 */
public interface AddNoteInjector {
    void inject(AddNoteActivity addNoteActivity);
}
