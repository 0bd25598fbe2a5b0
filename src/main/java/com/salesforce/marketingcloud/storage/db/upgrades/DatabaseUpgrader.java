/*
 * Upgrades a SQLite database in a fixed order of four steps: record migration, table creation, a
 * single statement, then index changes, all driven by upgrade. Every SQL text and column name
 * comes from StringLookup by number. The migration reads rows of an older table and decrypts their
 * encrypted columns with the supplied StringCipher. It builds one JSON document per row, encrypts
 * that document as a whole, and inserts it with a few plain columns into another table. Most steps
 * wrap their work in a transaction and log failures instead of throwing, but a few statements in
 * the migration run outside any transaction and can propagate exceptions.
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.util.JsonUtils;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Static class to assist in the more complex state of upgrading a database.
 */
public class DatabaseUpgrader {

    /**
     * Shared tag for every error logged by the steps below.
     */
    private static final String TAG = Logger2.createTag(StringLookup.get(3876));

    /**
     * Private constructor, so the class is never instantiated and is used only through its static
     * upgrade method.
     */
    private DatabaseUpgrader() {
    }

    /**
     * Runs a single statement in its own transaction.
     */
    private static void runSingleStatement(SQLiteDatabase db) {
        try {

            // A failure is caught and logged, and the transaction ends without being marked
            // successful, so the statement's effect is rolled back rather than thrown to the
            // caller.
            db.beginTransaction();
            db.execSQL(StringLookup.get(3877));
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Logger2.error(TAG, e, StringLookup.get(3878));
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached and otherwise
            // rolls back.
            db.endTransaction();
        }
    }

    /**
     * Copies the rows of an older table into a new one, storing most of each row as
     * encrypted JSON, then runs a statement for every row of a second query.
     */
    private static void migrateRecords(SQLiteDatabase db, StringCipher cipher) {
        // @formatter:off
        final String COPIED_COLUMN = StringLookup.get(3879);
        // These names serve as cursor columns to read from. Several are also reused unchanged as
        // ContentValues keys or JSON keys, so source and destination share those names.
        final String PLAIN_TEXT_COLUMN = StringLookup.get(3880);
        final String FIFTH_ENCRYPTED_COLUMN = StringLookup.get(3881);
        final String FOURTH_ENCRYPTED_COLUMN = StringLookup.get(3882);
        final String ENCRYPTED_MAP_COLUMN = StringLookup.get(3883);
        final String THIRD_ENCRYPTED_COLUMN = StringLookup.get(3884);
        final String SECOND_ENCRYPTED_COLUMN = StringLookup.get(3885);
        final String FIRST_ENCRYPTED_COLUMN = StringLookup.get(3886);
        final String SECOND_DATE_COLUMN = StringLookup.get(3887);
        final String FIRST_DATE_COLUMN = StringLookup.get(3888);
        final String KEY_COLUMN = StringLookup.get(3889);
        // @formatter:on

        try {
            // One transaction covers the two setup statements, the row query and every insert. An
            // exception outside the per-row catch rolls back all of them, including rows already
            // inserted.
            db.beginTransaction();

            db.execSQL(StringLookup.get(3890));

            db.execSQL(StringLookup.get(3891));

            Cursor cursor = db.rawQuery(StringLookup.get(3892), null);

            if (cursor != null) {
                // moveToFirst returns false on an empty result, so the loop is skipped and the
                // setup statements still commit.
                if (cursor.moveToFirst()) {
                    do {
                        // The per-row try means a row that fails to read, decrypt or build is
                        // logged and skipped while the remaining rows are still copied.
                        try {
                            JSONObject json = new JSONObject();
                            ContentValues cv = new ContentValues();

                            final String keyValue = cursor.getString(cursor.getColumnIndex(KEY_COLUMN));
                            cv.put(KEY_COLUMN, keyValue);
                            json.put(KEY_COLUMN, keyValue);

                            // The date is stored in the column as epoch milliseconds and in the
                            // JSON as the original string. A null date leaves both the column and
                            // the JSON key out.
                            final String firstDate = cursor.getString(cursor.getColumnIndex(FIRST_DATE_COLUMN));
                            if (firstDate != null) {
                                cv.put(FIRST_DATE_COLUMN, JsonUtils.parseDate(firstDate).getTime());
                                json.put(StringLookup.get(3893), firstDate);
                            }

                            final String secondDate = cursor.getString(cursor.getColumnIndex(SECOND_DATE_COLUMN));
                            if (secondDate != null) {
                                cv.put(SECOND_DATE_COLUMN, JsonUtils.parseDate(secondDate).getTime());
                                json.put(StringLookup.get(3894), secondDate);
                            }

                            json.put(StringLookup.get(3895), 8);
                            json.put(StringLookup.get(3896), 2);

                            // Decrypted values are held in plain text only inside the JSON, which
                            // is encrypted as a whole before insertion. If decrypt returns null,
                            // JSONObject.put drops that key.
                            json.put(
                                    FIRST_ENCRYPTED_COLUMN,
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(FIRST_ENCRYPTED_COLUMN))));

                            json.put(
                                    SECOND_ENCRYPTED_COLUMN,
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(SECOND_ENCRYPTED_COLUMN))));

                            // These two integers go only into the table row, not into the JSON
                            // document.
                            int firstInt = cursor.getInt(cursor.getColumnIndex(StringLookup.get(3897)));
                            cv.put(StringLookup.get(3898), firstInt);
                            int secondInt = cursor.getInt(cursor.getColumnIndex(StringLookup.get(3899)));
                            cv.put(StringLookup.get(3900), secondInt);
                            json.put(
                                    THIRD_ENCRYPTED_COLUMN,
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(THIRD_ENCRYPTED_COLUMN))));

                            String mapData =
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(ENCRYPTED_MAP_COLUMN)));

                            // A decrypted map is turned into an array of key/value objects. For
                            // example, a map with the single entry a→1 becomes an array holding
                            // one object whose key field is a and whose value field is 1. A null
                            // or empty map leaves the key out.
                            if (mapData != null) {
                                Map<String, String> parsedMap = JsonUtils.toMap(mapData);
                                if (!parsedMap.isEmpty()) {
                                    JSONArray elements = new JSONArray();
                                    String KEY_FIELD = StringLookup.get(3901);
                                    String VALUE_FIELD = StringLookup.get(3902);

                                    for (Map.Entry<String, String> entry : parsedMap.entrySet()) {
                                        JSONObject newElement = new JSONObject();
                                        newElement.put(KEY_FIELD, entry.getKey());
                                        newElement.put(VALUE_FIELD, entry.getValue());
                                        elements.put(newElement);
                                    }

                                    json.put(ENCRYPTED_MAP_COLUMN, elements);
                                }
                            }

                            json.put(
                                    FOURTH_ENCRYPTED_COLUMN,
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(FOURTH_ENCRYPTED_COLUMN))));

                            json.put(
                                    FIFTH_ENCRYPTED_COLUMN,
                                    cipher.decrypt(cursor.getString(cursor.getColumnIndex(FIFTH_ENCRYPTED_COLUMN))));

                            json.put(
                                    PLAIN_TEXT_COLUMN,
                                    cursor.getString(cursor.getColumnIndex(PLAIN_TEXT_COLUMN)));

                            String firstNestedValue = cipher.decrypt(
                                    cursor.getString(cursor.getColumnIndex(StringLookup.get(3903))));
                            String secondNestedValue = cipher.decrypt(
                                    cursor.getString(cursor.getColumnIndex(StringLookup.get(3904))));

                            // The nested object is added only when at least one of the two values
                            // is non-null, and each null value's key is left out of it.
                            if (firstNestedValue != null || secondNestedValue != null) {
                                JSONObject nested = new JSONObject();
                                if (firstNestedValue != null) {
                                    nested.put(StringLookup.get(3905), firstNestedValue);
                                }
                                if (secondNestedValue != null) {
                                    nested.put(StringLookup.get(3906), secondNestedValue);
                                }
                                json.put(StringLookup.get(3907), nested);
                            }

                            // Simple Cursor column to Map entry.

                            String copiedValue = cursor.getString(cursor.getColumnIndex(COPIED_COLUMN));
                            cv.put(COPIED_COLUMN, copiedValue);
                            json.put(StringLookup.get(3908), copiedValue);

                            // This value is read under one column name but written under a
                            // different JSON key, and it is not put into the table row.
                            String extraValue = cursor.getString(cursor.getColumnIndex(StringLookup.get(3910)));
                            json.put(StringLookup.get(3909), extraValue);


                            // The row stores the key, the parsed dates, the two integers, the
                            // copied column and the encrypted JSON text.
                            cv.put(StringLookup.get(3911), cipher.encrypt(json.toString()));
                            db.insert(StringLookup.get(3912), null, cv);
                        } catch (Exception e) {
                            Logger2.error(TAG, e, StringLookup.get(3913)); // So we can pick up any deserialization issues.
                        }
                    } while (cursor.moveToNext());
                }
                // Reached only when no exception escapes the loop, since per-row failures are
                // caught inside it.
                cursor.close();
            }
            // Reached even when some rows were skipped, so skipped rows do not prevent the commit.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, e, StringLookup.get(3914));
        } finally {
            db.endTransaction();
        }

        // Runs outside any transaction, after the copy has committed or rolled back. An exception
        // here is not caught and leaves upgrade before the later steps run.
        db.execSQL(StringLookup.get(3915));

        // For each row of the query, runs one parameterized statement bound to that row's key
        // column value, all inside one transaction.
        db.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(StringLookup.get(3916), null);
            String ROW_STATEMENT = StringLookup.get(3917);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        db.execSQL(
                                ROW_STATEMENT,
                                new String[]{cursor.getString(cursor.getColumnIndex(KEY_COLUMN))});
                    } while (cursor.moveToNext());
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, e, StringLookup.get(3918));
        } finally {
            // The cursor is closed in finally, so it is released whether or not a row statement
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }

        // Like the earlier untransacted statement, a failure here propagates out of upgrade.
        db.execSQL(StringLookup.get(3919));
    }

    /**
     * The five statements succeed or roll back together, and a failure is logged rather than
     * thrown.
     */
    private static void createTables(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL(StringLookup.get(3920));
            db.execSQL(
                    StringLookup.get(3921));
            db.execSQL(
                    StringLookup.get(3922));
            db.execSQL(
                    StringLookup.get(3923));
            db.execSQL(
                    StringLookup.get(3924));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(TAG, e, StringLookup.get(3925));
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Steps run in this order. An exception escaping the untransacted statements in migrateRecords
     * stops createTables, runSingleStatement and applyIndexChanges from running.
     */
    public static void upgrade(SQLiteDatabase db, StringCipher cipher) {
        migrateRecords(db, cipher);

        createTables(db);

        runSingleStatement(db);

        applyIndexChanges(db);
    }

    /**
     * Only a SQLException triggers the fallback. Any other exception skips the fallback, passes
     * through finally and rolls back.
     */
    private static void applyIndexChanges(SQLiteDatabase db) {
        String TRAILING_STATEMENT = StringLookup.get(3926);
        String LEADING_STATEMENT = StringLookup.get(3927);
        try {
            db.beginTransaction();
            db.execSQL(LEADING_STATEMENT);
            db.execSQL(
                    StringLookup.get(3928));
            db.execSQL(TRAILING_STATEMENT);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Logger2.error(TAG, e, StringLookup.get(3929));
            // The fallback runs inside the same open transaction. Statements that succeeded before
            // the failure remain part of it and are committed together with the fallback
            // statements if those succeed.
            try {
                // Fallback: runs the two statements in reverse order
                db.execSQL(StringLookup.get(3930));
                db.execSQL(TRAILING_STATEMENT);
                db.execSQL(LEADING_STATEMENT);
                db.setTransactionSuccessful();
            } catch (SQLException ex) {
                Logger2.error(TAG, ex, StringLookup.get(3931));
            }
        } finally {
            // Commits if either the first path or the fallback path marked the transaction
            // successful. If both failed, everything is rolled back.
            db.endTransaction();
        }
    }
}
