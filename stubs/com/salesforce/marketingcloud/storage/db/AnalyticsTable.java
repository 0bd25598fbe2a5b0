// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.storage.AnalyticsStorage;

/** The SDK's analytics table; the tree holds none of its calls. */
public final class AnalyticsTable extends BaseTable implements AnalyticsStorage {

    static final String TABLE = "analytics";

    public AnalyticsTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }
}
