/*
 * Runs one statement in a transaction; on SQLException it logs first, then runs two fallback
 * statements and commits them, logging again if the fallback also fails. b only delegates to a.
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import strings.StringLookup;

public class h {

    private static final String a = com.salesforce.marketingcloud.g.a(StringLookup.lookup(3807));

    private h() {}

    private static void a(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            db.execSQL(StringLookup.lookup(3808));
            db.setTransactionSuccessful();
        } catch (SQLException sqlException) {
            try {
                com.salesforce.marketingcloud.g.b(a, sqlException, StringLookup.lookup(3809));
                // The fallback runs inside the same transaction that saw the failure, before
                // endTransaction in the finally block.
                db.execSQL(StringLookup.lookup(3810));
                db.execSQL(StringLookup.lookup(3811));
                db.setTransactionSuccessful();
            }catch (SQLException e) {
                com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3812));
            }
        }finally {
            db.endTransaction();
        }
    }

    public static void b(SQLiteDatabase db) {
        a(db);
    }
}
