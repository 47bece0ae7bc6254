/*
 * Provides the notes view model's class name as a String, passed through a non-null check before
 * being returned.
 */
package injection.notes;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class NotesViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(NotesViewModelName.getClassName());
    }
}
