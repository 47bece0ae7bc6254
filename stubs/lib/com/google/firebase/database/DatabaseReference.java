// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served): a
// location in the local database that can be written; not the library's code.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location below this one; the path may hold several segments ("a/b"). */
    public DatabaseReference child(String pathString) {
        List<String> path = new ArrayList<>(mPath);
        path.addAll(FirebaseDatabase.parsePath(pathString));
        return new DatabaseReference(mDatabase, path);
    }

    /** The last segment of the location, or null for the root. */
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    /** Stores the value here (an object as its JSON form); null removes what is here. */
    public Task<Void> setValue(Object value) {
        mDatabase.write(mPath, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", mPath);
    }
}
