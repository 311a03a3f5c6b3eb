// Stand-in for a Firebase data snapshot: the value read at a path, or null.
package com.google.firebase.database;

public class DataSnapshot {
    private final String value;
    DataSnapshot(String value) { this.value = value; }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : type.cast(Long.valueOf(value.trim()));
    }
}
