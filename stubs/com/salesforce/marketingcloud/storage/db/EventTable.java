// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.storage.EventStorage;

/** The SDK's events table. */
public final class EventTable extends BaseTable implements EventStorage {

    static final String TABLE = "events";

    public EventTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS events_id ON events (id)");
    }

    /** Recreates the table when it is missing; true when it is there afterwards. */
    static boolean ensureTable(SQLiteDatabase db) {
        try {
            createTable(db);
            createIndex(db);
            db.compileStatement("SELECT COUNT(*) FROM events").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
