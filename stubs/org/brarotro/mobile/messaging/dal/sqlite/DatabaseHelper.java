// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging.dal.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The SDK's SQLite database: saves (replacing by key), finds, counts and deletes rows of a DatabaseObject type. */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String NAME = "mm_messaging.db";

    public DatabaseHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SqliteMessage.CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(DatabaseObject object) {
        getWritableDatabase().insertWithOnConflict(object.getTableName(), null, object.getContentValues(),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T extends DatabaseObject> List<T> findAll(Class<T> type) {
        T probe = create(type);
        List<T> out = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(probe.getTableName(), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T item = create(type);
                item.fillFromCursor(cursor);
                out.add(item);
            }
        }
        return out;
    }

    public <T extends DatabaseObject> T find(Class<T> type, String id) {
        T item = create(type);
        try (Cursor cursor = getReadableDatabase().query(item.getTableName(), null,
                item.getPrimaryKeyColumnName() + " = ?", new String[] {id}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            item.fillFromCursor(cursor);
            return item;
        }
    }

    public <T extends DatabaseObject> long countAll(Class<T> type) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), create(type).getTableName());
    }

    public <T extends DatabaseObject> void deleteAll(Class<T> type) {
        getWritableDatabase().delete(create(type).getTableName(), null, null);
    }

    public <T extends DatabaseObject> void delete(Class<T> type, String id) {
        T probe = create(type);
        getWritableDatabase().delete(probe.getTableName(), probe.getPrimaryKeyColumnName() + " = ?", new String[] {id});
    }

    private static <T extends DatabaseObject> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " has no empty constructor", e);
        }
    }
}
