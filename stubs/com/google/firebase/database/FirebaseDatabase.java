/*
 * Stand-in for Firebase's FirebaseDatabase (not served here, nor its servers): one in-memory JSON
 * tree for the process, nested maps sorted by key with strings at the leaves.
 */
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final TreeMap<String, Object> root = new TreeMap<>();
    private boolean persistenceEnabled;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Kept as a setting only: the tree lives in memory for the process. */
    public void setPersistenceEnabled(boolean enabled) {
        // Accepted at any time here; Firebase throws once the instance is in use.
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
