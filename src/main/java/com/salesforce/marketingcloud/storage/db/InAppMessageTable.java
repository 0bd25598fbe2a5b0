/*
 * Stores in-app messages in a SQLite table through BaseTable's database, encrypting the serialized
 * message JSON and the media URL with a caller-supplied StringCipher on write and decrypting on
 * read. Static helpers each execute one stored SQL statement, and createTables, upgradeTables and
 * migrate run them in fixed orders. migrate probes the schema by compiling statements and repairs
 * only the stages whose probe fails. Instance methods serve InAppMessageStore: upsert by id,
 * retain a set of ids, fetch one or the first matching of several ids, record displays and dump
 * every row as JSON. Every SQL string, table and column name is fetched from StringLookup by
 * numeric key.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.internal.InAppMessageJson;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.storage.InAppMessageStore;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stringpool.StringLookup;

public class InAppMessageTable extends BaseTable implements InAppMessageStore {

    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_DATA = null;
    public static final String TABLE_NAME = null;
    private static final String COLUMN_UNUSED = null;
    /**
     * Assigned in the static block only after StringLookup.initFields has run for this class, so
     * that call always comes before any tag is built.
     */
    private static final String LOG_TAG;

    static {
        StringLookup.initFields(InAppMessageTable.class, 388);
        LOG_TAG = Logger2.makeTag(StringLookup.get(25036));
    }

    /**
     * Hands the database to BaseTable; the instance methods below call its database field
     * directly.
     */
    public InAppMessageTable(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Reads and decrypts a single column of the current cursor row.
     *
     * @param cursor      source of data
     * @param stringCaser used to decrypt string values on the way out
     * @return decrypted string or null if there was an error
     */
    private static String readString(Cursor cursor, StringCipher stringCaser) {
        // A failure in getString or in decrypt is logged and becomes null, so readStrings can skip
        // that row and keep looping instead of aborting the whole read.
        try {
            return stringCaser.decrypt(cursor.getString(cursor.getColumnIndex(StringLookup.get(25037))));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e, StringLookup.get(25038));
            return null;
        }
    }

    private static void createTable(SQLiteDatabase database) {
        // Runs one stored statement with no bind arguments; an SQLException propagates to the
        // caller, which inside migrate is caught within the surrounding transaction.
        database.execSQL(StringLookup.get(25039));
    }

    /**
     * Convert an {@link InAppMessage} into a set of values ready to be put into the database.
     *
     * @param message message to store
     * @param caser   for encryption on the way out
     * @return values to be inserted into the database
     */
    private static ContentValues toContentValues(InAppMessage message, StringCipher caser) throws Exception {
        ContentValues values = new ContentValues();

        String id = message.id();
        values.put(StringLookup.get(25040), id);

        Integer priority = message.priority();
        values.put(StringLookup.get(25041), priority);

        // Dates are stored as epoch milliseconds; a null start or end date puts an explicit SQL
        // NULL under the key rather than leaving the column out.
        Long startDate = message.startDateUtc() != null ? Long.valueOf(message.startDateUtc()
                                                           .getTime()) : null;
        values.put(StringLookup.get(25042), startDate);

        Long endDate = message.endDateUtc() != null ? Long.valueOf(message.endDateUtc()
                                                         .getTime()) : null;
        values.put(StringLookup.get(25043), endDate);

        // modifiedDateUtc must be non-null: unlike the start and end dates it is dereferenced
        // without a check, so a message lacking it throws here and saveInAppMessage passes the
        // exception on before any write.
        Long modifiedDate = message.modifiedDateUtc()
                               .getTime();
        values.put(StringLookup.get(25044), modifiedDate);

        Integer displayLimit = message.displayLimit();
        values.put(StringLookup.get(25045), displayLimit);

        InAppMessage.Media media = message.media();
        // The media column is written only when a non-empty URL exists; on an update this leaves
        // any previously stored value in place, because keys absent from the values are not
        // touched.
        if (media != null && !TextUtils.isEmpty(media.url())) {
            String mediaUrl = caser.encrypt(media.url());
            values.put(StringLookup.get(25046), mediaUrl);
        }

        // The whole message is serialized through InAppMessageJson and encrypted as one string;
        // fromCursor and getInAppMessagesJson rebuild messages by decrypting a single column and
        // parsing it as JSON.
        String data = caser.encrypt(InAppMessageJson.toJson(message)
                                                      .toString());
        values.put(StringLookup.get(25047), data);

        return values;
    }

    /**
     * Internal utility to convert a cursor row to a {@link InAppMessage}.
     *
     * @param cursor row
     * @param caser  for decryption on the way in
     * @return message if the data was valid or null otherwise
     */
    private static InAppMessage fromCursor(Cursor cursor, StringCipher caser) {
        try {
            // Decrypting and parsing share one try block, so bad cipher text, invalid JSON or a
            // failing InAppMessage constructor all yield null after logging instead of throwing to
            // the caller.
            String json = caser.decrypt(cursor.getString(cursor.getColumnIndex(StringLookup.get(25048))));
            return new InAppMessage(new JSONObject(json));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e, StringLookup.get(25049));
            return null;
        }
    }

    private static void createIdIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25050));
    }

    private static void createPriorityIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25051));
    }

    private static void createDisplayIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25052));
    }

    /**
     * Runs three helper statements and then one more stored statement, in that order; nothing
     * wraps them in a transaction, so an exception from one leaves the later ones unrun and
     * reaches the caller.
     */
    static void createTables(SQLiteDatabase database) {
        createModifiedIndex(database);
        createStartIndex(database);
        createEndIndex(database);
        database.execSQL(StringLookup.get(25053));
    }

    private static void createStartIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25054));
    }

    private static void createEndIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25055));
    }

    private static void createModifiedIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(25056));
    }

    /**
     * Runs four helper statements in fixed order without a transaction; an exception from any one
     * skips the rest and propagates.
     */
    static void upgradeTables(SQLiteDatabase database) {
        createDisplayIndex(database);
        createTable(database);
        createIdIndex(database);
        createPriorityIndex(database);
    }

    /**
     * Compiles a diagnostic statement against the table.
     *
     * @return false if the table is ok, true if the statement fails and the schema needs migrating
     */
    private static boolean needsStartDateMigration(SQLiteDatabase database) {
        // Compiling without executing touches no rows; SQLite rejects a statement at compile time
        // when a referenced table or column is absent, so the exception path is the signal, and a
        // successful statement is closed at once.
        try {
            database.compileStatement(StringLookup.get(25057)).close();
            return false;
        } catch (Exception e) {
            Object[] args = {StringLookup.get(25058)};
            Logger2.warn(LOG_TAG, e, StringLookup.get(25059), args);
            return true;
        }
    }

    /**
     * See {@link #needsStartDateMigration(SQLiteDatabase)}
     */
    private static boolean needsModifiedDateMigration(SQLiteDatabase database) {
        try {
            database.compileStatement(StringLookup.get(25060)).close();
            return false;
        } catch (Exception e) {
            Object[] args = {StringLookup.get(25061)};
            Logger2.warn(LOG_TAG, e, StringLookup.get(25062), args);
            return true;
        }
    }

    /**
     * See {@link #needsStartDateMigration(SQLiteDatabase)}
     */
    private static boolean needsEndDateMigration(SQLiteDatabase database) {
        try {
            database.compileStatement(StringLookup.get(25063)).close();
            return false;
        } catch (Exception e) {
            Object[] args = {StringLookup.get(25064)};
            Logger2.warn(LOG_TAG, e, StringLookup.get(25065), args);
            return true;
        }
    }

    /**
     * Checks the table against each known schema and repairs what is missing.
     *
     * @return false if a repair did not take effect, true otherwise
     */
    static boolean migrate(SQLiteDatabase database) {
        // Each stage checks, repairs, then checks again; a repair that still fails its recheck
        // makes migrate return false at once, skipping every later stage. For example, a database
        // passing all four checks returns true without writing anything.
        boolean needsModified = needsModifiedDateMigration(database);
        String errorFormat = StringLookup.get(25066);

        // The first two stages wrap their statements in a transaction, so a failure part way rolls
        // both back; the exception is only logged, and the recheck alone decides the outcome.
        if (needsModified) {
            database.beginTransaction();
            try {
                createModifiedIndex(database);
                createDisplayIndex(database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error(LOG_TAG, e, errorFormat, StringLookup.get(25067));
            } finally {
                database.endTransaction();
            }

            if (needsModifiedDateMigration(database)) {
                return false;
            }
        }

        // Set when a repair was made that calls for the final clean-up statement
        boolean changed;
        if (needsStartDateMigration(database)) {
            database.beginTransaction();
            try {
                createStartIndex(database);
                createTable(database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error(LOG_TAG, e, errorFormat, StringLookup.get(25068));
            } finally {
                database.endTransaction();
            }

            if (needsStartDateMigration(database)) {
                return false;
            }

            // Only a verified start-date repair or id repair sets changed; the modified-date and
            // end-date stages never lead to the final statement.
            changed = true;
        } else {
            changed = false;
        }

        // Unlike the first two stages this one has no transaction, so if the second statement
        // throws, the first one stays applied.
        if (needsEndDateMigration(database)) {
            try {
                createEndIndex(database);
                createPriorityIndex(database);
            } catch (Exception e) {
                Logger2.error(LOG_TAG, e, errorFormat, StringLookup.get(25069));
            }

            if (needsEndDateMigration(database)) {
                return false;
            }
        }

        String table = StringLookup.get(25070);
        String name = StringLookup.get(25071);
        // The same table and name pair is checked before and after the repair, matching the
        // check-repair-recheck pattern of the earlier stages.
        if (DbUtils.isMissing(database, table, name)) {
            try {
                createIdIndex(database);
            } catch (Exception e) {
                Logger2.error(LOG_TAG, e, errorFormat, name);
            }

            if (DbUtils.isMissing(database, table, name)) {
                return false;
            }

            changed = true;
        }

        // A failure of this final statement is logged but does not change the result: migrate
        // still returns true.
        if (changed) {
            try {
                database.execSQL(StringLookup.get(25072));
            } catch (Exception e) {
                Logger2.error(LOG_TAG, e, StringLookup.get(25073));
            }
        }

        return true;
    }

    @Override
    public int saveInAppMessage(InAppMessage message, StringCipher caser) throws Exception {

        // Building the values can throw, for example from encryption, and that happens before any
        // row is touched.
        ContentValues values = toContentValues(message, caser);

        String[] args = new String[] { message.id() };
        String where = StringLookup.get(25074);
        String table = StringLookup.get(25075);

        // 2 when an existing row was updated, 1 when a new row was inserted
        if (database.update(table, values, where, args) != 0) {
            return 2;
        }

        database.insert(table, null, values);
        return 1;
    }

    @Override
    public int retainInAppMessages(Collection<String> ids) {
        // An empty id collection deletes every row and returns the deleted count; otherwise
        // BaseTable's retainOnly is used, and an SQLException from it is logged and reported as 0.
        int size = ids.size();
        String table = StringLookup.get(25076);
        if (size == 0) {return database.delete(table, null, null);}

        try {
            return retainOnly(table, ids);
        } catch (SQLException e) {
            Object[] args = {table};
            Logger2.warnMessage(LOG_TAG, StringLookup.get(25077), args);
            return 0;
        }
    }

    @Override
    public InAppMessage getInAppMessage(String id, StringCipher caser) {
        String[] columns = new String[] { StringLookup.get(25078) };
        String[] args = new String[] { id };
        // Only the first row is mapped; a null cursor, an empty result or an undecodable row all
        // give null, and the cursor is closed after reading.
        Cursor cursor = queryTable(StringLookup.get(25079), columns, StringLookup.get(25080), args);

        InAppMessage message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = fromCursor(cursor, caser);
            }
            cursor.close();
        }
        return message;
    }

    @Override
    public InAppMessage findInAppMessage(Collection<String> ids, StringCipher caser) {
        InAppMessage message = null;
        int size = ids.size();

        // An empty collection skips the database entirely and returns null.
        if (size > 0) {
            // prepareIds and releaseIds bracket the query inside one transaction; the where clause
            // is built by formatting the table name into two stored templates, the first nested
            // into the second.
            database.beginTransaction();
            String table = StringLookup.get(25081);
            prepareIds(table, ids);
            String inner = DbUtils.format(StringLookup.get(25082), table);
            String where = DbUtils.format(StringLookup.get(25083), inner);
            // both placeholders take the current time
            String now = String.valueOf(System.currentTimeMillis());
            Cursor cursor = queryTable(table, new String[] { StringLookup.get(25084) }, where,
                                             new String[] { now, now });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    message = fromCursor(cursor, caser);
                }
                cursor.close();
            }

            releaseIds(table);
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        return message;
    }

    @Override
    public void recordDisplay(InAppMessage message) {
        // message CAN be null
        if (message != null) {
            // execSQL returns nothing, so callers cannot tell whether any row matched the id.
            database.execSQL(StringLookup.get(25085), new String[] { message.id() });
        }
    }

    @Override
    public JSONArray getInAppMessagesJson(StringCipher caser) {
        JSONArray array = new JSONArray();

        // The projection array also supplies the two column names, which are reused below to
        // resolve cursor indexes.
        String[] projection = new String[2];
        String dataCol = projection[0] = StringLookup.get(25086);
        String priorityCol = projection[1] = StringLookup.get(25087);
        Cursor cursor = queryTable(StringLookup.get(25088), projection, null, null);
        // A null cursor yields an empty array, never null.
        if (cursor == null) {return array;}
        try {
            if (cursor.moveToFirst()) {
                // Indexes are resolved once before the loop, since every row shares the same
                // projection.
                int dataColId = cursor.getColumnIndex(dataCol);
                int priorityColId = cursor.getColumnIndex(priorityCol);
                do {
                    // The per-row try means a row that fails to decrypt or parse is logged and
                    // skipped without dropping the others; the row's integer column is then added
                    // under a stored key, and JSONObject.put overwrites any value already under
                    // that key.
                    try {
                        String encrypted = cursor.getString(dataColId);
                        String json = caser.decrypt(encrypted);
                        JSONObject obj = new JSONObject(json);
                        obj.put(StringLookup.get(25089), cursor.getInt(priorityColId));
                        array.put(obj);
                    } catch (Exception e) {
                        Logger2.error(LOG_TAG, e, StringLookup.get(25090));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when moveToFirst or moveToNext throws.
            cursor.close();
        }

        return array;
    }

    @Override
    public void setDisplayCount(String id, int count) {
        // A null id or a negative count is ignored silently; zero is accepted. For example,
        // setDisplayCount("a", 0) runs the statement with bind arguments 0 then "a", count first.
        if (id != null && count >= 0) {
            database.execSQL(StringLookup.get(25091), new Object[] { count, id });
        }
    }

    @Override
    public List<String> readStrings(StringCipher caser) {
        String[] columns = new String[] { StringLookup.get(25092) };
        String table = StringLookup.get(25093);
        String where = StringLookup.get(25094);

        // values stays null until a first row exists, so a null cursor or an empty result returns
        // the shared immutable empty list, while rows that all fail to decrypt return an empty
        // ArrayList.
        List<String> values = null;
        Cursor cursor = queryTable(table, columns, where, null);
        if (cursor == null) {return Collections.emptyList();}
        try {
            if (cursor.moveToFirst()) {
                // Capacity is the row count; rows readString cannot decrypt are skipped, so the
                // list may come out shorter.
                values = new ArrayList<>(cursor.getCount());
                do {
                    String value = readString(cursor, caser);
                    if (value != null) {values.add(value);}
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        if (values != null) {return values;}

        return Collections.emptyList();
    }

    @Override
    String getTableName() {
        return null;
    }
}
