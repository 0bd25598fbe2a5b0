// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

final class DbUtils {
    private DbUtils() {
    }

    static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /** Whether the table lacks the named index. */
    static boolean isMissing(SQLiteDatabase database, String table, String name) {
        try (Cursor c = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'index' AND tbl_name = ? AND name = ?",
                new String[] {table, name})) {
            return !c.moveToFirst();
        }
    }
}
