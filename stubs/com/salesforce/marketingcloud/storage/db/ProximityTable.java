// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;


/** The SDK's proximity_messages table. */
public final class ProximityTable extends BaseTable {

    static final String TABLE = "proximity_messages";

    public ProximityTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS proximity_messages (id TEXT PRIMARY KEY, data TEXT)");
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS proximity_messages_id ON proximity_messages (id)");
    }

    /** Recreates the table when it is missing; true when it is there afterwards. */
    static boolean ensureTable(SQLiteDatabase db) {
        try {
            createTable(db);
            createIndex(db);
            db.compileStatement("SELECT COUNT(*) FROM proximity_messages").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
