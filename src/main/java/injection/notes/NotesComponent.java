/*
 * Declares the single member-injection method for NotesFragment.
 */
package injection.notes;

import com.solderex.common.ui.notes.fragment.NotesFragment;

public interface NotesComponent {
    void inject(NotesFragment target);
}
