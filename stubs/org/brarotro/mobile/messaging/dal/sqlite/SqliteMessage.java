// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging.dal.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import org.brarotro.mobile.messaging.Message;

/** A Message as a row of the messages table. */
public class SqliteMessage extends Message implements DatabaseObject {

    static final String TABLE = "messages";
    static final String CREATE = "CREATE TABLE IF NOT EXISTS messages (id TEXT PRIMARY KEY, title TEXT, body TEXT, received_timestamp INTEGER)";

    public SqliteMessage() {
    }

    public SqliteMessage(Message message) {
        super(message.getMessageId(), message.getTitle(), message.getBody(), message.getReceivedTimestamp());
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getPrimaryKeyColumnName() {
        return "id";
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", messageId);
        values.put("title", title);
        values.put("body", body);
        values.put("received_timestamp", receivedTimestamp);
        return values;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        messageId = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        receivedTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("received_timestamp"));
    }
}
