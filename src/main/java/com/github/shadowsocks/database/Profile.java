/*
 * Plain holder of a profile's id and name, with a query that reads the profile table through
 * ProfileManager and closes both the database and the cursor on every call. An id of 0 marks a
 * profile not yet saved, which Store.save inserts.
 */
package com.github.shadowsocks.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.*;

public class Profile {
    public int id;
    public String name;

    public static class Query {
        /** Every saved profile, in id order. */
        public static List<Profile> query(Context context) {
            List<Profile> profiles = new ArrayList<>();
            try (SQLiteDatabase db = ProfileManager.open(context);
                 Cursor cursor = db.query("profile", new String[]{"id", "name"}, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    Profile profile = new Profile();
                    profile.id = cursor.getInt(0);
                    profile.name = cursor.getString(1);
                    profiles.add(profile);
                }
            }
            return profiles;
        }
    }
}
