/*
 * Static setters that write values straight into AddNoteActivity fields. setViewModelFactory
 * stores the EventBus in eventBus, and setNavigator stores the DaoProvider in room.
 */
package com.solderex.common.ui.add_note;

import org.greenrobot.eventbus.EventBus;

import repository.DaoProvider;

public final class AddNoteActivityFields {

    public static void setViewModelFactory(AddNoteActivity addNoteActivity, EventBus eventBus) {
        addNoteActivity.eventBus = eventBus;
    }

    public static void setNavigator(AddNoteActivity addNoteActivity, DaoProvider daoProvider) {
        addNoteActivity.room = daoProvider;
    }
}
