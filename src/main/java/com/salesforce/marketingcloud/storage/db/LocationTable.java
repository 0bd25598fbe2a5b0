/*
 * Keeps a single location in its own table, with latitude and longitude each turned into text and
 * encrypted by a caller-supplied StringCipher. saveLocation writes one row whose key column holds
 * 0, updating first and inserting only when nothing matched, and getLocation reads the first
 * matching row back. ensureTable compiles a probe over the PROJECTION columns and only when that
 * fails runs the create statements and probes again.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.location.LatLon;
import com.salesforce.marketingcloud.storage.LocationStorage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.Locale;

import stringpool.StringLookup;

/**
 * Persists an encrypted lat+lon pair
 */
public final class LocationTable extends BaseTable implements LocationStorage {

    public static final String TABLE_NAME = null;

    private static final String COLUMN_UNUSED = null;

    /**
     * Three column names: one stored name followed by the latitude and longitude names;
     * verifyTable and getLocation both use this array.
     */
    private static final String[] PROJECTION;

    private static final String LOG_TAG;

    static {
        StringLookup.initFields(LocationTable.class, 804);
        String[] projection = new String[3];
        String latitudeColumn = StringLookup.get(24480);
        String longitudeColumn = StringLookup.get(24481);
        projection[0] = StringLookup.get(24482);
        projection[1] = latitudeColumn;
        projection[2] = longitudeColumn;
        PROJECTION = projection;
        LOG_TAG = Logger2.makeTag(StringLookup.get(24483));
    }

    public static class LocationColumns {
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_LATITUDE = null;
        public static final String COLUMN_LONGITUDE = null;

        static {
            StringLookup.initFields(LocationColumns.class, 1628);
        }
    }

    public LocationTable(SQLiteDatabase database) {
        super(database);
    }

    @Override
    String getTableName() {
        return StringLookup.get(24503);
    }

    static void createTable(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(24484));
    }

    static void createIndex(SQLiteDatabase database) {
        database.execSQL(StringLookup.get(24485));
    }

    private static boolean verifyTable(SQLiteDatabase database) {
        Object[] formatArgs = new Object[2];
        String table = StringLookup.get(24486);
        try {
            String statementFormat = StringLookup.get(24487);
            formatArgs[0] = TextUtils.join(StringLookup.get(24488), PROJECTION);
            formatArgs[1] = table;
            database.compileStatement(DbUtils.format(statementFormat, formatArgs)).close();
            return true;
        } catch (Exception e) {
            Object[] args = {table};
            Logger2.warn(LOG_TAG, e, StringLookup.get(24489), args);
            return false;
        }
    }

    static boolean ensureTable(SQLiteDatabase database) {
        boolean valid = verifyTable(database);

        // When the probe fails, the table and index statements run outside any transaction; the
        // result is the second probe, or false if either statement throws, since valid is still
        // false there.
        if (!valid) {
            try {
                createTable(database);
                createIndex(database);
                return verifyTable(database);
            } catch (Exception e) {
                Object[] args = {StringLookup.get(24490)};
                Logger2.error(LOG_TAG, e, StringLookup.get(24491), args);
                return valid;
            }
        }
        return valid;
    }

    @Override
    public void saveLocation(LatLon newPair, StringCipher stringCipher) throws Exception {
        ContentValues values = new ContentValues();
        // The key column always receives 0, so every save targets the same key value.
        Integer key = 0;
        Object[] formatArgs = new Object[1];
        String keyColumn = StringLookup.get(24492);
        formatArgs[0] = keyColumn;
        values.put(keyColumn, key);

        // Double.toString gives text that parses back to the identical double, e.g. 37.5 becomes
        // "37.5", so Double.valueOf in getLocation recovers the exact value after decryption.
        String latitude =
                stringCipher.encrypt(Double.toString(newPair.latitude()));

        values.put(StringLookup.get(24493), latitude);
        String longitude =
                stringCipher.encrypt(Double.toString(newPair.longitude()));
        values.put(StringLookup.get(24494), longitude);

        int rows = update(values, String.format(Locale.ENGLISH,
                                   StringLookup.get(24495),
                                   formatArgs), new String[] { StringLookup.get(24496) });

        // Insert runs only when the update matched no row, so repeated saves rewrite the existing
        // row rather than adding more.
        if (rows == 0) {insert(values);}
    }

    @Override
    public int clearLocations() {
        return deleteMatching(null);
    }

    @Override
    public LatLon getLocation(StringCipher stringCipher) {
        String[] projection = PROJECTION;
        Object[] formatArgs = {StringLookup.get(24497)};
        Cursor cursor = query(projection, String.format(Locale.ENGLISH,
                                                                        StringLookup.get(24498),
                                                                        formatArgs),
                                          new String[] { StringLookup.get(24499) });

        LatLon location = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Both coordinates must decrypt and parse; if either fails the error is logged and
                // null is returned instead of a half-filled pair.
                try {
                    String encryptedLatitude = cursor.getString(
                            cursor.getColumnIndex(StringLookup.get(24500)));
                    double latitude = Double.valueOf(stringCipher.decrypt(encryptedLatitude));
                    String encryptedLongitude = cursor.getString(
                            cursor.getColumnIndex(StringLookup.get(24501)));
                    double longitude = Double.valueOf(stringCipher.decrypt(encryptedLongitude));

                    location = new LatLon(latitude, longitude);
                } catch (Exception e) {
                    Logger2.error(LOG_TAG, e, StringLookup.get(24502));
                }
            }
            // The cursor is closed whether or not a row was found or decoded.
            cursor.close();
        }

        return location;
    }
}
