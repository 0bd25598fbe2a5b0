/*
 * Implements RegistrationStorage over one table, mapping a Registration to and from its columns.
 * Contact key, signed string, app id, system token, tags and attributes are encrypted with the
 * caller's StringCipher, tags and attributes being turned into JSON first. The other fields are
 * stored as plain values, with booleans as 1 or 0. The static createTable, createIndex and
 * isTableValid serve DatabaseHelper, and isTableValid's answer decides whether validateSchema
 * rebuilds the whole database. Instance methods go through BaseTable's insert, updateRows,
 * deleteRows and query helpers.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.salesforce.marketingcloud.internal.RegistrationUpdater;
import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.storage.RegistrationStorage;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.Locale;

import StringLookup.StringLookup;

final public class RegistrationTable extends BaseTable implements RegistrationStorage {
    public RegistrationTable(SQLiteDatabase db) {
        super(db);
    }

    @Override String getTableName() {
        return StringLookup.a(24881);
    }

    /**
     * Locale.ENGLISH keeps the generated SQL independent of the device locale.
     */
    static private String formatSql(String format, Object... objects) {
        return String.format(Locale.ENGLISH, format, objects);
    }

    public static class RegistrationColumns {
        public final static String contactKey = null;
        public final static String signedString = null;
        public final static String appId = null;
        public final static String systemToken = null;
        public final static String tags = null;
        public final static String attributes = null;
        public final static String deviceId = null;
        public final static String platform = null;
        public final static String timeZone = null;
        public final static String dst = null;
        public final static String platformVersion = null;
        public final static String pushEnabled = null;
        public final static String locationEnabled = null;
        public final static String proximityEnabled = null;
        public final static String hwid = null;
        public final static String locale = null;
        public final static String appVersion = null;
        public final static String sdkVersion = null;
        public final static String id = null;

        static {
            StringLookup.a(RegistrationColumns.class, 308);
        }
    }

    final public static String tableName = null;
    private final static String createSql = null;

    /**
     * The same array feeds isTableValid and getRegistration, so the validity check prepares a
     * statement over exactly the columns the read asks for.
     */
    private final static String[] columns;

    static {
        StringLookup.a(RegistrationTable.class, 387);
        columns = new String[] { StringLookup.a(24834), StringLookup.a(24835), StringLookup.a(24836), StringLookup.a(24837), StringLookup.a(24838), StringLookup.a(24839), StringLookup.a(24840), StringLookup.a(24841), StringLookup.a(24842), StringLookup.a(24843), StringLookup.a(24844), StringLookup.a(24845), StringLookup.a(24846), StringLookup.a(24847), StringLookup.a(24848), StringLookup.a(24849), StringLookup.a(24850), StringLookup.a(24832), StringLookup.a(24833) };
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL(StringLookup.a(24851));
    }

    static void createIndex(SQLiteDatabase db) {
        db.execSQL(StringLookup.a(24852));
    }

    /**
     * No row id is put, so the id comes from the insert in save. Every cipher call can throw, and
     * the exception passes out of update and save before the database is touched.
     */
    private static ContentValues registrationValues(Registration r, StringCipher stringCipher) throws Exception {

        ContentValues values = new ContentValues();

        String contactKey = stringCipher.encrypt(r.contactKey());
        values.put(StringLookup.a(24853), contactKey);

        String signedString = stringCipher.encrypt(r.signedString());
        values.put(StringLookup.a(24854), signedString);

        String appId = stringCipher.encrypt(r.appId());
        values.put(StringLookup.a(24855), appId);

        String systemToken = stringCipher.encrypt(r.systemToken());
        values.put(StringLookup.a(24856), systemToken);

        String tags = stringCipher.encrypt(com.salesforce.marketingcloud.util.JsonUtils.toJson(r.tags()));
        values.put(StringLookup.a(24857), tags);

        String attributes = stringCipher.encrypt(com.salesforce.marketingcloud.util.JsonUtils.toJson(r.attributes()));
        values.put(StringLookup.a(24858), attributes);

        String deviceId = r.deviceId();
        values.put(StringLookup.a(24859), deviceId);

        String platform = r.platform();
        values.put(StringLookup.a(24860), platform);

        Integer timeZone = r.timeZone();
        values.put(StringLookup.a(24861), timeZone);

        // dst and the three enabled flags are stored as 1 or 0 integers.
        Integer dst = r.dst() ? 1 : 0;
        values.put(StringLookup.a(24862), dst);

        String platformVersion = r.platformVersion();
        values.put(StringLookup.a(24863), platformVersion);

        Integer pushEnabled = r.pushEnabled() ? 1 : 0;
        values.put(StringLookup.a(24864), pushEnabled);

        Integer locationEnabled = r.locationEnabled() ? 1 : 0;
        values.put(StringLookup.a(24865), locationEnabled);

        Integer proximityEnabled = r.proximityEnabled() ? 1 : 0;
        values.put(StringLookup.a(24866), proximityEnabled);

        String hwid = r.hwid();
        values.put(StringLookup.a(24867), hwid);

        String locale = r.locale();
        values.put(StringLookup.a(24868), locale);

        String appVersion = r.appVersion();
        values.put(StringLookup.a(24869), appVersion);

        String sdkVersion = r.sdkVersion();
        values.put(StringLookup.a(24870), sdkVersion);

        return values;
    }

    /**
     * Joins every name in columns into one statement and only compiles it, so any missing column
     * makes it fail. The exception is swallowed without logging and the result is false.
     */
    static boolean isTableValid(SQLiteDatabase db) {
        try {
            db.compileStatement(formatSql(StringLookup.a(24871), TextUtils.join(StringLookup.a(24872), columns), StringLookup.a(24873))).close();
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override public int update(Registration r, StringCipher stringCipher) throws Exception {
        ContentValues values = registrationValues(r, stringCipher);
        // An empty argument array means the where clause has no bound parameters. The return value
        // is the number of rows changed, 0 if no row matched.
        return updateRows(values, formatSql(StringLookup.a(24875), StringLookup.a(24874)), new String[]{});
    }

    @Override public void save(Registration r, StringCipher stringCipher) throws Exception {
        ContentValues values = registrationValues(r, stringCipher);
        // The long row id from insert is cast to int before being stored on the Registration,
        // which truncates values above Integer.MAX_VALUE.
        RegistrationUpdater.setRowId(r, (int) insert(values));
    }

    @Override public int getRegistrationCount() {
        return deleteRows(formatSql(StringLookup.a(24877), StringLookup.a(24876), getTableName()));
    }

    /**
     * Only the first row the query returns is mapped. The result is null when the cursor is null
     * or empty.
     */
    @Override public Registration getRegistration(StringCipher stringCipher) throws Exception {
        Registration registration = null;
        Cursor cursor = query(columns, null, null, null, null, formatSql(StringLookup.a(24879), StringLookup.a(24878)), StringLookup.a(24880));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                registration = CursorMappingKt.toRegistration(cursor, stringCipher);
            }
            cursor.close();
        }
        return registration;
    }

    @Override public int deleteAll() {
        return deleteRows(null);
    }
}
