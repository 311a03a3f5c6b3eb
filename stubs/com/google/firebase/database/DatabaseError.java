// Stand-in for a Firebase database error: the value could not be read.
package com.google.firebase.database;

public class DatabaseError {}
