// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;


/** The SDK's geofence_messages table. */
public final class GeofenceTable extends BaseTable {

    static final String TABLE = "geofence_messages";

    public GeofenceTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS geofence_messages (id TEXT PRIMARY KEY, data TEXT)");
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS geofence_messages_id ON geofence_messages (id)");
    }

    /** Recreates the table when it is missing; true when it is there afterwards. */
    static boolean ensureTable(SQLiteDatabase db) {
        try {
            createTable(db);
            createIndex(db);
            db.compileStatement("SELECT COUNT(*) FROM geofence_messages").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
