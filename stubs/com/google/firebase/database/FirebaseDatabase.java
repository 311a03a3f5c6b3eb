// Stand-in for the Firebase Realtime Database: the properties file named by -Dfirebase.database.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() { return new FirebaseDatabase(); }
    public DatabaseReference getReference(String path) { return new DatabaseReference(path); }
}
