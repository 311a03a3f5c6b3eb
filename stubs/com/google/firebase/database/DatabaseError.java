// Stand-in for a Firebase database error: the reason a value could not be read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    DatabaseError(String message) { this.message = message; }

    @Override
    public String toString() { return message; }
}
