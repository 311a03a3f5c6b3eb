// Stand-in for a Firebase database reference: reads its path once from the local file.
package com.google.firebase.database;

import android.os.*;

import java.io.*;
import java.util.Properties;

public class DatabaseReference {
    private final String path;
    DatabaseReference(String path) { this.path = path; }

    /**
     * Answers once and keeps no listener, whereas the library calls it again on every later
     * change.
     */
    public void addValueEventListener(ValueEventListener listener) {
        Properties values = new Properties();
        Runnable answer;
        try (Reader reader = new FileReader(System.getProperty("firebase.database", ""))) {
            values.load(reader);
            DataSnapshot snapshot = new DataSnapshot(values.getProperty(path));
            answer = () -> listener.onDataChange(snapshot);
        } catch (IOException e) {
            answer = () -> listener.onCancelled(new DatabaseError());
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
