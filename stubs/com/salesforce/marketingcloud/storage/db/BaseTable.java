// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A table of the SDK database: row calls on the table the subclass names. */
abstract class BaseTable {

    protected final SQLiteDatabase database;

    BaseTable(SQLiteDatabase database) {
        this.database = database;
    }

    abstract String getTableName();

    Cursor query(String[] columns, String selection, String[] selectionArgs) {
        return database.query(getTableName(), columns, selection, selectionArgs, null, null, null);
    }

    Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                 String orderBy, String limit) {
        return database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    Cursor queryFull(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                     String orderBy, String limit) {
        return query(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    Cursor querySelection(String[] columns, String selection) {
        return query(columns, selection, null);
    }

    /** Deletes the rows of table whose id is not among ids; the count deleted. */
    int retainOnly(String table, java.util.Collection<String> ids) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return database.delete(table, "id NOT IN (" + marks + ")", ids.toArray(new String[0]));
    }

    /** Stages ids in the temporary table {table}_ids for a query that joins on them. */
    void prepareIds(String table, java.util.Collection<String> ids) {
        database.execSQL("CREATE TEMP TABLE IF NOT EXISTS " + table + "_ids (id TEXT)");
        database.execSQL("DELETE FROM " + table + "_ids");
        for (String id : ids) {
            database.execSQL("INSERT INTO " + table + "_ids (id) VALUES (?)", new Object[] {id});
        }
    }

    /** Drops the ids staged by prepareIds. */
    void releaseIds(String table) {
        database.execSQL("DROP TABLE IF EXISTS " + table + "_ids");
    }

    Cursor queryTable(String table, String[] columns, String selection, String[] selectionArgs) {
        return database.query(table, columns, selection, selectionArgs, null, null, null);
    }

    long insert(ContentValues values) {
        return database.insert(getTableName(), null, values);
    }

    int update(ContentValues values, String where, String[] whereArgs) {
        return database.update(getTableName(), values, where, whereArgs);
    }

    int updateRows(ContentValues values, String where, String[] whereArgs) {
        return update(values, where, whereArgs);
    }

    int delete(String where, String[] whereArgs) {
        return database.delete(getTableName(), where, whereArgs);
    }

    int deleteRows(String where) {
        return delete(where, null);
    }

    int deleteMatching(String where) {
        return delete(where, null);
    }
}
