/*
 * Implements RegionStorage over a region table and a second table pairing region ids with message
 * ids, using the database held by BaseTable. Static methods form the schema side called by
 * DatabaseHelper: createTables inside createSchema, createAll inside onCreate, and verifySchema
 * inside validateSchema. saveRegion writes one region row, with several values encrypted by the
 * caller's StringCipher, then one pairing row per message. The read methods decrypt rows with the
 * same cipher, mostly through CursorMappingKt.toRegion. getLocationRegion instead decodes two
 * coordinates and one integer column itself.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.internal.RegionFactory;
import com.salesforce.marketingcloud.location.LatLon;
import com.salesforce.marketingcloud.messages.Message;
import com.salesforce.marketingcloud.messages.Region;
import com.salesforce.marketingcloud.storage.RegionStorage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import StringLookup.StringLookup;

final public class RegionTable extends BaseTable implements RegionStorage {

    static public final String tableName = null;
    static public final String joinTableName = null;

    static final String LOG_TAG;

    static {
        StringLookup.a(RegionTable.class, 802);
        LOG_TAG = Logger2.createTag(StringLookup.a(24651));
    }

    public RegionTable(SQLiteDatabase db) {
        super(db);
    }

    @Override String getTableName() {
        return StringLookup.a(24701);
    }

    /**
     * Builds one pairing row that holds only the region id and the message id.
     */
    private static ContentValues regionMessageValues(Region r, Message m) {
        ContentValues values = new ContentValues();
        String regionId = r.id();
        values.put(StringLookup.a(24652), regionId);
        String messageId = m.id();
        values.put(StringLookup.a(24653), messageId);
        return values;
    }
    private static void createTable(SQLiteDatabase db) {
        db.execSQL(StringLookup.a(24654));
    }

    private static void createIndex(SQLiteDatabase db) {
        db.execSQL(StringLookup.a(24655));
    }

    /**
     * Latitude and longitude are turned into text with String.valueOf and then encrypted, so they
     * are stored as ciphertext strings, not numbers. For example, 37.5 is stored as the encryption
     * of "37.5", and getLocationRegion reverses this with decrypt and then Double.valueOf. A
     * cipher exception propagates through saveRegion before any row is inserted.
     */
    private static ContentValues regionValues(Region r, StringCipher stringCipher) throws Exception {
        ContentValues values = new ContentValues();
        String id = r.id();
        values.put(StringLookup.a(24656), id);
        String lat = stringCipher.encrypt(String.valueOf(r.center().latitude()));
        values.put(StringLookup.a(24657), lat);
        String lon = stringCipher.encrypt(String.valueOf(r.center().longitude()));
        values.put(StringLookup.a(24658), lon);
        Integer radius = r.radius();
        values.put(StringLookup.a(24659), radius);
        String proximityUUID = stringCipher.encrypt(r.proximityUuid());
        values.put(StringLookup.a(24660), proximityUUID);
        Integer major = r.major();
        values.put(StringLookup.a(24661), major);
        Integer minor = r.minor();
        values.put(StringLookup.a(24662), minor);
        String description = stringCipher.encrypt(r.description());
        values.put(StringLookup.a(24663), description);
        String name = stringCipher.encrypt(r.name());
        values.put(StringLookup.a(24664), name);
        Integer regionType = r.regionType();
        values.put(StringLookup.a(24665), regionType);
        // Stored as 1 or 0 so setRegionFlag and clearEnabledFlags can overwrite the same column
        // with integers.
        Integer enabled = RegionFactory.isEnabled(r) ? 1 : 0;
        values.put(StringLookup.a(24666), enabled);
        return values;
    }

    /**
     * DatabaseHelper.createSchema calls this; it runs two statements.
     */
    static void createTables(SQLiteDatabase db) {
        db.execSQL(StringLookup.a(24667));
        db.execSQL(StringLookup.a(24668));
    }

    static void createAll(SQLiteDatabase db) {
        createIndex(db);
        createTable(db);
    }

    /**
     * compileStatement only parses and prepares the SQL against the current schema, so a missing
     * table or column raises an exception without running anything. The statement is closed at
     * once, and any failure is logged and reported as false.
     */
    private static boolean isTableUsable(SQLiteDatabase db) {

        try {
            db.compileStatement(StringLookup.a(24669)).close();
            return true;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e, StringLookup.a(24671), StringLookup.a(24670));
        }
        return false;
    }

    private static boolean isMessagesTableUsable(SQLiteDatabase db) {

        try {
            db.compileStatement(StringLookup.a(24672)).close();
            return true;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, e, StringLookup.a(24674), StringLookup.a(24673));
        }
        return false;
    }

    /**
     * isMessagesTableUsable is checked first. On failure, one statement runs, then createIndex,
     * then the check repeats. The isTableUsable repair runs only when that first result ended
     * true, so a failed first repair leaves the second table untouched and returns false. Repair
     * exceptions are logged as warnings, not thrown; the result depends only on the rechecks.
     */
    static boolean verifySchema(SQLiteDatabase db) {
        boolean messageTablePassed = isMessagesTableUsable(db);
        if (!messageTablePassed) {
            try {
                db.execSQL(StringLookup.a(24676));
                createIndex(db);
                messageTablePassed = isMessagesTableUsable(db);
            } catch (Exception e) {
                Logger2.warn(LOG_TAG, e, StringLookup.a(24675), StringLookup.a(24677));
            }
        }

        boolean tablePassed = isTableUsable(db);
        if (messageTablePassed && !tablePassed) {
            try {
                db.execSQL(StringLookup.a(24678));
                createTable(db);
                tablePassed = isTableUsable(db);
            } catch (Exception e) {
                Logger2.warn(LOG_TAG, e, StringLookup.a(24675), StringLookup.a(24679));
            }
        }

        return messageTablePassed && tablePassed;
    }

    /**
     * Maps only the first matching row and returns null when there is no row or no cursor.
     */
    @Override public Region getRegion(String id, StringCipher stringCipher) {
        String query = StringLookup.a(24680);
        String[] params = new String[]{id};
        Cursor cursor = database.rawQuery(query, params);
        Region region = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                region = CursorMappingKt.toRegion(cursor, stringCipher);
            }
            cursor.close();
        }
        return region;
    }

    /**
     * Returns the immutable Collections.emptyList when nothing matches, so callers must not add to
     * the result. Otherwise the list is presized to the row count, and rows that toRegion maps to
     * null are left out.
     */
    @Override public List<Region> getRegionsByType(int regionType, StringCipher stringCipher) {
        List<Region> regions = Collections.emptyList();
        String query = StringLookup.a(24681);
        String[] params = new String[]{String.valueOf(regionType)};
        Cursor cursor = database.rawQuery(query, params);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                regions = new ArrayList<>(cursor.getCount());
                do {
                    Region region = CursorMappingKt.toRegion(cursor, stringCipher);
                    if (region != null) {
                        regions.add(region);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return regions;
    }

    /**
     * The type is bound as text alongside the id. The id column index is looked up once before the
     * loop. An empty result is the immutable empty list, never null.
     */
    @Override public List<String> getMessageIds(String id, int regionType) {
        String query = StringLookup.a(24682);
        String[] params = new String[]{id, String.valueOf(regionType)};
        Cursor cursor = database.rawQuery(query, params);
        List<String> ids = null;
        if (cursor.moveToFirst()) {
            ids = new ArrayList<>(cursor.getCount());
            int idIndex = cursor.getColumnIndex(StringLookup.a(24683));
            do {
                String messageId = cursor.getString(idIndex);
                ids.add(messageId);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return ids != null ? ids : Collections.<String>emptyList();
    }

    /**
     * With CONFLICT_REPLACE, an existing row that clashes on a unique or primary key is deleted
     * and the new row inserted in its place. Pairing rows for messages no longer in the region are
     * not removed here. region.messages() must not be null.
     */
    @Override public void saveRegion(Region region, StringCipher stringCipher) throws Exception {
        ContentValues regionValues = regionValues(region, stringCipher);
        database.insertWithOnConflict(StringLookup.a(24684), null, regionValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (!region.messages().isEmpty()) {
            for (Message message : region.messages()) {
                ContentValues regionMessageValues = regionMessageValues(region, message);
                database.insertWithOnConflict(StringLookup.a(24685), null, regionMessageValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /**
     * Only rows matching the bound region id change. An unknown id changes nothing, and the row
     * count from update is discarded.
     */
    @Override public void setRegionFlag(String regionId, boolean enabled) {
        ContentValues values = new ContentValues();
        Integer updatedEnabled = enabled ? 1 : 0;
        values.put(StringLookup.a(24686), updatedEnabled);
        String whereClause = StringLookup.a(24688);
        String[] args = new String[]{regionId};
        database.update(StringLookup.a(24687), values, whereClause, args);
    }

    /**
     * Returns the number of rows SQLiteDatabase.delete removed, 0 when no region has that type.
     */
    @Override public int deleteRegions(int regionType) {
        String whereClause = StringLookup.a(24690);
        String[] args = new String[]{String.valueOf(regionType)};
        return database.delete(StringLookup.a(24689), whereClause, args);
    }

    /**
     * Same cursor pattern as getRegionsByType, but reads only the id column. It yields the
     * immutable empty list when nothing matches.
     */
    @Override public List<String> getRegionIdsByType(int regionType) {
        List<String> ids = Collections.emptyList();
        String query = StringLookup.a(24691);
        String[] params = new String[]{String.valueOf(regionType)};
        Cursor cursor = database.rawQuery(query, params);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ids = new ArrayList<>();
                int idIndex = cursor.getColumnIndex(StringLookup.a(24692));
                do {
                    String id = cursor.getString(idIndex);
                    ids.add(id);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * The bound parameter is a fixed value, not caller input. A decrypt failure or a
     * NumberFormatException from Double.valueOf is caught and logged, and the method then returns
     * null instead of throwing.
     */
    @Override public Region getLocationRegion(StringCipher stringCipher) {
        String query = StringLookup.a(24694);
        String[] params = new String[]{StringLookup.a(24693)};
        Cursor cursor = database.rawQuery(query, params);
        Region region = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    double lat = Double.valueOf(stringCipher.decrypt(cursor.getString(cursor.getColumnIndex(StringLookup.a(24695)))));
                    double lon = Double.valueOf(stringCipher.decrypt(cursor.getString(cursor.getColumnIndex(StringLookup.a(24696)))));
                    LatLon center = new LatLon(lat, lon);
                    region = RegionFactory.create(center, cursor.getInt(cursor.getColumnIndex(StringLookup.a(24697))));
                } catch (Exception e) {
                    Logger2.warn(LOG_TAG, e, StringLookup.a(24698));
                }
            }
            cursor.close();
        }
        return region;
    }

    /**
     * A null where clause makes update touch every row, setting the flag to 0 on all of them.
     */
    @Override public void clearEnabledFlags() {
        ContentValues values = new ContentValues();
        Integer updatedEnabled = 0;
        values.put(StringLookup.a(24699), updatedEnabled);
        database.update(StringLookup.a(24700), values, null, null);
    }
}
