/*
 * Returns the notes view model's fully qualified class name as a constant string.
 */
package injection.notes;

public final class NotesViewModelName {
    public static String getClassName() {
        return "com.solderex.common.ui.notes.fragment.NotesViewModel";
    }
}
