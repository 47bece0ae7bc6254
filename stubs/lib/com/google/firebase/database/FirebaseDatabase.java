// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database, not served): a small
// working database on this device. The whole tree is one JSON file under the app's files dir; values are
// turned to and from JSON with Gson; value listeners hear the current value when added and each change
// of their location, on the main looper. One instance per FirebaseApp. Not the library's code.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final String FILE_NAME = "firebase_database.json";

    private static FirebaseDatabase sInstance;

    private final FirebaseApp mApp;
    private final File mFile;
    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> mRegistrations = new ArrayList<>();
    private JsonElement mRoot;
    private boolean mLoaded;
    private boolean mPersistenceEnabled;

    /** One listener added at one location. */
    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean single;
        boolean active = true;
        boolean scheduled;
        JsonElement delivered;

        Registration(List<String> path, ValueEventListener listener, boolean single) {
            this.path = path;
            this.listener = listener;
            this.single = single;
        }
    }

    private FirebaseDatabase(FirebaseApp app) {
        mApp = app;
        mFile = new File(app.getApplicationContext().getFilesDir(), FILE_NAME);
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        // Only the last app's instance is kept, unlike Firebase, which keeps one per app, so
        // switching between apps gives a new instance each time.
        if (sInstance == null || sInstance.mApp != app) sInstance = new FirebaseDatabase(app);
        return sInstance;
    }

    /** The tree is kept on disk in any case; the setting is only held. */
    public void setPersistenceEnabled(boolean isEnabled) {
        mPersistenceEnabled = isEnabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parsePath(path));
    }

    /**
     * No characters are checked, unlike Firebase, which throws DatabaseException for paths holding
     * '.', '#', '$', '[' or ']'.
     */
    static List<String> parsePath(String path) {
        List<String> segments = new ArrayList<>();
        if (path == null) return segments;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    // ---- the tree ----

    synchronized DataSnapshot snapshot(Query query) {
        // Reads only the local tree, unlike Firebase's get(), which asks the server when
        // connected.
        return new DataSnapshot(query.ref(), copy(valueAt(query.mPath)), mGson);
    }

    /**
     * The write and the disk save finish on the caller's thread before this returns, unlike
     * Firebase, which applies writes locally and sends them to the server in the background.
     */
    void write(List<String> path, Object value) {
        List<Runnable> deliveries = new ArrayList<>();
        synchronized (this) {
            load();
            // Gson turns the value into JSON from its fields, unlike Firebase, which reads public
            // getters and fields.
            JsonElement newValue = value == null ? null : prune(mGson.toJsonTree(value));
            mRoot = put(mRoot, path, 0, newValue);
            save();
            for (Registration registration : mRegistrations) {
                Runnable delivery = deliveryIfChanged(registration);
                if (delivery != null) deliveries.add(delivery);
            }
        }
        for (Runnable delivery : deliveries) mMainHandler.post(delivery);
    }

    void addListener(Query query, ValueEventListener listener, boolean single) {
        Runnable delivery;
        synchronized (this) {
            Registration registration = new Registration(query.mPath, listener, single);
            mRegistrations.add(registration);
            delivery = delivery(registration, valueAt(registration.path));
        }
        mMainHandler.post(delivery);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = mRegistrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private Runnable deliveryIfChanged(Registration registration) {
        if (registration.single && registration.scheduled) return null;
        JsonElement current = valueAt(registration.path);
        return Objects.equals(current, registration.delivered) ? null : delivery(registration, current);
    }

    /**
     * Records the value as heard by the registration and returns the call that tells its listener,
     * unless the listener was removed by then. A single-value listener is dropped once told.
     */
    private Runnable delivery(final Registration registration, JsonElement value) {
        registration.delivered = copy(value);
        registration.scheduled = true;
        final DataSnapshot snapshot = new DataSnapshot(
                new DatabaseReference(this, registration.path), copy(value), mGson);
        return () -> {
            synchronized (this) {
                if (!registration.active) return;
                if (registration.single) {
                    registration.active = false;
                    mRegistrations.remove(registration);
                }
            }
            registration.listener.onDataChange(snapshot);
        };
    }

    private JsonElement valueAt(List<String> path) {
        load();
        JsonElement node = mRoot;
        for (String key : path) {
            if (node instanceof JsonObject) {
                node = ((JsonObject) node).get(key);
            } else if (node instanceof JsonArray && key.matches("\\d+")
                    && Integer.parseInt(key) < ((JsonArray) node).size()) {
                node = ((JsonArray) node).get(Integer.parseInt(key));
            } else {
                return null;
            }
            if (node == null || node.isJsonNull()) return null;
        }
        return node;
    }

    /** The node with the value set at path (null removes it); emptied objects disappear. */
    private static JsonElement put(JsonElement node, List<String> path, int index, JsonElement value) {
        if (index == path.size()) return value;
        JsonObject object;
        if (node instanceof JsonObject) {
            object = (JsonObject) node;
        } else {
            object = new JsonObject();
            if (node instanceof JsonArray) {
                JsonArray array = (JsonArray) node;
                for (int i = 0; i < array.size(); i++) object.add(String.valueOf(i), array.get(i));
            }
        }
        String key = path.get(index);
        JsonElement child = put(object.get(key), path, index + 1, value);
        if (child == null) {
            object.remove(key);
        } else {
            object.add(key, child);
        }
        return object.size() == 0 ? null : object;
    }

    /** Drops nulls and empty objects and lists, which the database does not store. */
    private static JsonElement prune(JsonElement element) {
        if (element == null || element instanceof JsonNull) return null;
        if (element instanceof JsonObject) {
            JsonObject pruned = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                JsonElement value = prune(entry.getValue());
                if (value != null) pruned.add(entry.getKey(), value);
            }
            return pruned.size() == 0 ? null : pruned;
        }
        if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            if (array.size() == 0) return null;
            JsonArray pruned = new JsonArray();
            for (JsonElement item : array) {
                JsonElement value = prune(item);
                pruned.add(value == null ? JsonNull.INSTANCE : value);
            }
            return pruned;
        }
        return element;
    }

    private static JsonElement copy(JsonElement element) {
        return element == null ? null : element.deepCopy();
    }

    private void load() {
        if (mLoaded) return;
        mLoaded = true;
        if (!mFile.exists()) return;
        try {
            String json = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8);
            JsonElement root = JsonParser.parseString(json);
            mRoot = root.isJsonNull() ? null : root;
        } catch (IOException | RuntimeException e) {
            throw new DatabaseException("Failed to read " + mFile, e);
        }
    }

    /** Writes the tree to a temporary file, then moves it over the old one. */
    private void save() {
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new DatabaseException("Failed to create " + dir);
        }
        File temp = new File(dir, FILE_NAME + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            // The whole tree is rewritten on each write, unlike Firebase, which sends only the
            // location that changed.
            writer.write(mRoot == null ? "null" : mGson.toJson(mRoot));
        } catch (IOException e) {
            throw new DatabaseException("Failed to write " + temp, e);
        }
        if (!temp.renameTo(mFile)) {
            throw new DatabaseException("Failed to replace " + mFile);
        }
    }
}
