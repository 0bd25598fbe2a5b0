// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.storage.TokenStorage;

/** The SDK's tokens table; the tree holds none of its calls. */
public final class TokenTable extends BaseTable implements TokenStorage {

    static final String TABLE = "tokens";

    public TokenTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return TABLE;
    }
}
