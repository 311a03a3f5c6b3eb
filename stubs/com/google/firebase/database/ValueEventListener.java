// Stand-in for Firebase's value listener: cancelled with an error, or the data.
package com.google.firebase.database;

public interface ValueEventListener {
    void onCancelled(DatabaseError error);
    void onDataChange(DataSnapshot snapshot);
}
