/*
 * Every lookup opens a fresh helper and cursor in try-with-resources, so both are closed after
 * each read. settings.db and its table are created on first open at version 1. Values are stored
 * as text, and fetchBoolValue turns them into booleans.
 */
package org.schabi.newpipe.playdatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's stored settings: one key/value table, read by key (YouTube, YtScript, YoutubeShorts,
 * YouTubeShortSearch, IsAdsOn).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT)");
    }

    /**
     * Empty, so raising the version number would leave the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The value stored under key, or null when there is none. */
    public static String fetchValue(Context context, String key) {
        try (DatabaseHelper helper = new DatabaseHelper(context);
             Cursor cursor = helper.getReadableDatabase()
                     .rawQuery("SELECT value FROM settings WHERE key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The value stored under key read as a boolean; false when there is none. */
    public static boolean fetchBoolValue(Context context, String key) {
        // Boolean.parseBoolean ignores case, so "TRUE" gives true, while "1", "yes" or a missing
        // value give false.
        return Boolean.parseBoolean(fetchValue(context, key));
    }
}
