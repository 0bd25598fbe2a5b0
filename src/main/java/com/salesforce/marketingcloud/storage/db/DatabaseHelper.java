/*
 * Opens, versions and repairs the SQLite database through SQLiteOpenHelper. The database name
 * comes from a caller token and the public constructor fixes the version at 10. createSchema and
 * onCreate each run one creation step per table class inside a single transaction. rebuild and
 * onDowngrade run both steps in that order. onUpgrade applies every migration step whose threshold
 * lies above the stored version, in ascending order. validateSchema first tests the registration
 * table and rebuilds when that test fails; otherwise it asks each remaining table to check or
 * repair itself and throws for the first one that cannot.
 */
package com.salesforce.marketingcloud.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.storage.exceptions.StorageException;
import com.salesforce.marketingcloud.util.StringCipher;

import java.util.Locale;

import StringLookup.StringLookup;

final public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG;
    public static final int DATABASE_VERSION_NONE = 0;
    /**
     * Handed to the first and last migration steps in onUpgrade.
     */
    private final StringCipher cipher;
    /**
     * Used only by the first migration step in onUpgrade.
     */
    private final Context context;
    /**
     * Set only by onDowngrade and never reset, so it stays true for the rest of this helper's
     * lifetime once a downgrade has happened.
     */
    private boolean downgraded;

    static {
        StringLookup.a(DatabaseHelper.class, 1340);
        LOG_TAG = Logger2.createTag(StringLookup.a(25557));
    }

    /**
     * Version 10 equals the highest threshold in onUpgrade. A new migration step needs a new
     * threshold there and a higher number here.
     */
    public DatabaseHelper(Context context, StringCipher cipher, String database) {
        this(context, cipher, getDatabaseName(database), 10);
    }

    /**
     * Passing null as the cursor factory selects the default cursor. SQLiteOpenHelper opens the
     * file lazily, so onCreate, onUpgrade, onDowngrade and onOpen run on the first
     * getWritableDatabase call, not here.
     */
    DatabaseHelper(Context context,
                   StringCipher cipher, String
                           database, int version) {
        super(context, database, null, version);
        this.context = context;
        this.cipher = cipher;
    }

    /**
     * Locale.ENGLISH keeps the formatted name the same whatever the device locale is, so the same
     * token always maps to the same file.
     */
    public static String getDatabaseName(String token) {
        return String.format(Locale.ENGLISH, StringLookup.a(25558), token);
    }

    /**
     * If any table step throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * every step, so a half-built schema is never committed. The exception still reaches the
     * caller.
     */
    private void createSchema(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            RegistrationTable.createTable(db);
            ConfigTable.createTable(db);
            GeofenceTable.createTable(db);
            RegionTable.createTables(db);
            MessageTable.createTable(db);
            LocationTable.createTable(db);
            InAppMessageTable.createTables(db);
            ProximityTable.createTable(db);
            EventTable.createTable(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isDowngraded() {
        return downgraded;
    }

    /**
     * Runs createSchema, then one more statement outside any transaction begun here, then
     * onCreate. Any exception propagates to the caller; validateSchema wraps it in
     * IllegalStateException.
     */
    public void rebuild() throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        createSchema(db);
        db.execSQL(StringLookup.a(25559));
        onCreate(db);
    }

    public void validateSchema() throws StorageException, IllegalStateException {
        SQLiteDatabase db = getWritableDatabase();

        // Only the registration table triggers a full rebuild. Every other table gets its own
        // check-and-repair call in the else branch.
        if (!RegistrationTable.isTableValid(db)) {
            String formatArg = StringLookup.a(25561);
            Logger2.error(LOG_TAG, StringLookup.a(25562), formatArg);
            try {
                rebuild();
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            // Either branch throws. A rebuild that leaves the table still invalid throws
            // IllegalStateException. A rebuild that succeeds is still reported, as a checked
            // StorageException.
            if (!RegistrationTable.isTableValid(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), formatArg));
            } else {
                throw new StorageException();
            }
        } else {
            // Checks run in a fixed order and stop at the first failure, so the tables after a
            // failing one are not checked on that call. Each message names the failing table
            // through the same format string.
            if (!ConfigTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25570)));
            }
            if (!GeofenceTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25569)));
            }
            if (!RegionTable.verifySchema(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25568)));
            }
            if (!MessageTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25567)));
            }
            if (!LocationTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25566)));
            }
            if (!ProximityTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25565)));
            }
            if (!InAppMessageTable.migrate(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25564)));
            }
            if (!EventTable.ensureTable(db)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, StringLookup.a(25560), StringLookup.a(25563)));
            }
        }
    }

    /**
     * SQLiteOpenHelper calls this on a database with no stored version. rebuild and onDowngrade
     * also call it, right after createSchema. All table steps commit or roll back together.
     */
    @Override public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            RegistrationTable.createIndex(db);
            ConfigTable.createIndex(db);
            GeofenceTable.createIndex(db);
            RegionTable.createAll(db);
            MessageTable.createIndex(db);
            LocationTable.createIndex(db);
            InAppMessageTable.upgradeTables(db);
            ProximityTable.createIndex(db);
            EventTable.createIndex(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Without this override, SQLiteOpenHelper would throw when the stored version is above the
     * requested one. Here the downgrade is logged, flagged and answered by running both creation
     * steps. The helper then stores the requested version.
     */
    @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.error(LOG_TAG, StringLookup.a(25571), newVersion, oldVersion);
        downgraded = true;
        createSchema(db);
        onCreate(db);
    }

    @Override public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs one statement on every writable open. Read-only connections skip it.
        if (!db.isReadOnly()) {
            db.execSQL(StringLookup.a(25572));
        }
    }

    /**
     * The guards are separate ifs with no else, so steps add up. For example, oldVersion 7 runs
     * the <8, <9 and <10 steps in that order, and oldVersion 1 runs all nine.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            com.salesforce.marketingcloud.storage.db.upgrades.InitialUpgrade.upgrade(db, context, cipher);
        }
        if (oldVersion < 3) {
            com.salesforce.marketingcloud.storage.db.upgrades.b.f(db);
        }
        if (oldVersion < 4) {
            com.salesforce.marketingcloud.storage.db.upgrades.c.c(db);
        }
        if (oldVersion < 5) {
            com.salesforce.marketingcloud.storage.db.upgrades.d.b(db);
        }
        if (oldVersion < 6) {
            com.salesforce.marketingcloud.storage.db.upgrades.e.b(db);
        }
        if (oldVersion < 7) {
            com.salesforce.marketingcloud.storage.db.upgrades.f.b(db);
        }
        if (oldVersion < 8) {
            com.salesforce.marketingcloud.storage.db.upgrades.g.a(db);
        }
        if (oldVersion < 9) {
            com.salesforce.marketingcloud.storage.db.upgrades.h.b(db);
        }
        if (oldVersion < 10) {
            com.salesforce.marketingcloud.storage.db.upgrades.DatabaseUpgrader.upgrade(db, cipher);
        }
    }
}
