/*
 * Keeps messages in the SQLite database that MobileMessagingCore supplies for a Context, storing
 * each Message as a SqliteMessage row. Every method fetches that database helper again and hands
 * it one operation, so the store holds no state of its own. Besides the MessageStore operations it
 * offers lookup and deletion by message id.
 */
package org.brarotro.mobile.messaging.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.brarotro.mobile.messaging.Message;
import org.brarotro.mobile.messaging.MobileMessagingCore;
import org.brarotro.mobile.messaging.dal.sqlite.DatabaseHelper;
import org.brarotro.mobile.messaging.dal.sqlite.SqliteMessage;

public class SQLiteMessageStore implements MessageStore {

    @Override
    public void save(Context context, Message... messages) {
        DatabaseHelper db = MobileMessagingCore.getDatabaseHelper(context);
        // Each message is wrapped and saved on its own, so an empty varargs array writes nothing.
        for (Message message : messages) {
            db.save(new SqliteMessage(message));
        }
    }

    @Override
    public List<Message> findAll(Context context) {
        ArrayList<Message> messages = new ArrayList<>();
        Collection<SqliteMessage> sqLiteMessages = MobileMessagingCore.getDatabaseHelper(context).findAll(SqliteMessage.class);
        // SqliteMessage must be a subtype of Message for this copy to compile, so the rows are
        // moved into a Message list to match the interface's return type.
        messages.addAll(sqLiteMessages);
        return messages;
    }

    public Message findById(Context context, String messageId) {
        // The message id serves as the row key for the lookup, and the matching SqliteMessage is
        // returned as a plain Message.
        return MobileMessagingCore.getDatabaseHelper(context).find(SqliteMessage.class, messageId);
    }

    @Override
    public long countAll(Context context) {
        return MobileMessagingCore.getDatabaseHelper(context).countAll(SqliteMessage.class);
    }

    @Override
    public void deleteAll(Context context) {
        MobileMessagingCore.getDatabaseHelper(context).deleteAll(SqliteMessage.class);
    }

    public void deleteById(Context context, String messageId) {
        MobileMessagingCore.getDatabaseHelper(context).delete(SqliteMessage.class, messageId);
    }
}
