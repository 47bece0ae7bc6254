// Stand-in for Firebase Realtime Database's Query (firebase-database, not served): reads and value
// listeners at one location of the local database; not the library's code.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class Query {

    final FirebaseDatabase mDatabase;
    final List<String> mPath;

    Query(FirebaseDatabase database, List<String> path) {
        mDatabase = database;
        mPath = Collections.unmodifiableList(path);
    }

    /** The listener hears the current value, then every change of it, on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        mDatabase.addListener(this, listener, false);
        return listener;
    }

    /** The listener hears the current value once, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        mDatabase.removeListener(mPath, listener);
    }

    /** The local database is always in sync; nothing to do. */
    public void keepSynced(boolean keepSynced) {
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(mDatabase.snapshot(this));
    }

    DatabaseReference ref() {
        return new DatabaseReference(mDatabase, mPath);
    }
}
