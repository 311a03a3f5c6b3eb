// Stand-in for Firebase's value listener: cancelled with an error, or the data.
package com.google.firebase.database;

public interface ValueEventListener {
    void O000000o(DatabaseError error);
    void O00000Oo(DataSnapshot snapshot);
}
