// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging.dal.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

/** A row type the SDK database keeps: its table, key column, values and how to read it back. */
public interface DatabaseObject {
    String getTableName();

    String getPrimaryKeyColumnName();

    ContentValues getContentValues();

    void fillFromCursor(Cursor cursor);
}
