/*
 * Stand-in for Firebase's DatabaseReference (not served here): reads and writes a path of the
 * in-memory tree; listeners are called back on the main thread, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return this;
    }

    public DatabaseReference child(String child) {
        // No key check here; Firebase throws on '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, path + "/" + child);
    }

    /** Writes a string or a map of them at this path; null removes it. */
    public void setValue(Object value) {
        synchronized (database.root) {
            String[] keys = path.split("/");
            TreeMap<String, Object> node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof TreeMap)) {
                    next = new TreeMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (TreeMap<String, Object>) next;
            }
            if (value == null) {
                // Emptied parents stay as empty maps here; Firebase removes them, so reads give
                // null.
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], copy(value));
            }
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read()));
            }
        });
    }

    private Object read() {
        synchronized (database.root) {
            Object node = database.root;
            for (String key : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return copy(node);
        }
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
