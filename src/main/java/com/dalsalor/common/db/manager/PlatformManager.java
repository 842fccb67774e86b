/*
 * Opens the local database file common.db at version 1 and reads its platform table. init stores
 * one helper in a static field, and every instance's loadAll reads through that field, so calling
 * loadAll before init finds it null.
 */
package com.dalsalor.common.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsalor.common.db.entity.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms in the app's local SQLite database. The application calls init once.
 */
public class PlatformManager {
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        // Passing the application context means the helper never holds on to an activity. onCreate
        // runs only when a database is requested and the file does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "common.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE platform (id TEXT PRIMARY KEY, name TEXT, icon TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public List<Platform> loadAll() {
        List<Platform> platforms = new ArrayList<>();
        // Rows are sorted by id as text, so "10" comes before "9". An empty table gives an empty
        // list, and the try block closes the cursor.
        try (Cursor cursor = helper.getReadableDatabase().query("platform", new String[]{"id", "name", "icon"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) platforms.add(new Platform(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        return platforms;
    }
}
