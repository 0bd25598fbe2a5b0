// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.storage.LogStorage;

/** The SDK's logs table; the tree holds none of its calls. */
public final class LogTable extends BaseTable implements LogStorage {

    static final String TABLE = "logs";

    public LogTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }
}
