package injection.notes;

import qi.b_2;

import si.a_2;

public final class NotesViewModelKeyProvider implements a_2 {
    public static String getKey() {
        // Key is b_2.c applied to the hard-coded view model class name.
        return b_2.c(NotesViewModelName.getClassName());
    }
}
