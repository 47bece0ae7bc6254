/*
 * Declares the call that Hilt_NotesActivity.inject() uses to inject a NotesActivity.
 */
package com.solderex.common.ui.notes;

public interface NotesActivityInjector {
  void inject(NotesActivity component);
}
