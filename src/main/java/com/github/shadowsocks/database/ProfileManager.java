/*
 * Opens profile.db, creating the profile table on first use, and saves profiles into it. Each open
 * builds a new helper and a writable database that the caller must close, as query and save do
 * with try-with-resources.
 */
package com.github.shadowsocks.database;

import android.content.*;
import android.database.sqlite.*;

import com.github.shadowsocks.utils.K;

public class ProfileManager extends SQLiteOpenHelper {
    private ProfileManager(Context context) {
        super(context, "profile.db", null, 1);
    }

    static SQLiteDatabase open(Context context) {
        return new ProfileManager(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static class Store {
        /** Inserts a new profile, assigning its id, or updates a saved one. */
        public static void save(Profile profile) {
            ContentValues values = new ContentValues();
            values.put("name", profile.name);
            try (SQLiteDatabase db = open(K.c())) {
                if (profile.id == 0) {
                    // insert returns the new row id, or -1 on failure, and that value becomes the
                    // profile's id.
                    profile.id = (int) db.insert("profile", null, values);
                } else {
                    db.update("profile", values, "id = ?", new String[]{String.valueOf(profile.id)});
                }
            }
        }
    }
}
