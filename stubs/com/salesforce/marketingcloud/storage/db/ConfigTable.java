// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;


/** The SDK's config table. */
public final class ConfigTable extends BaseTable {

    static final String TABLE = "config";

    public ConfigTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS config (key TEXT PRIMARY KEY, value TEXT)");
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX IF NOT EXISTS config_key ON config (key)");
    }

    /** Recreates the table when it is missing; true when it is there afterwards. */
    static boolean ensureTable(SQLiteDatabase db) {
        try {
            createTable(db);
            createIndex(db);
            db.compileStatement("SELECT COUNT(*) FROM config").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
