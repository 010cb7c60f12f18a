/*
 * Stand-in for Firebase's DataSnapshot (not served here): a copy of one node of the in-memory
 * tree, a string or a map of children sorted by key.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * child and hasChild take one key here; Firebase follows slash paths like a/b.
     */
    private Map<String, Object> children() {
        return value instanceof Map ? (Map<String, Object>) value : Collections.<String, Object>emptyMap();
    }

    public long getChildrenCount() {
        return children().size();
    }

    public boolean hasChild(String path) {
        return children().containsKey(path);
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(children().get(path));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        for (String child : children().keySet()) {
            list.add(child(child));
        }
        return list;
    }
}
