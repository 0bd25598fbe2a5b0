/*
 * Runs two schema steps, b then a, each in its own transaction. When a statement throws
 * SQLException, the step runs fallback statements, marks the same transaction successful and only
 * then logs the first error, so that message appears only if the fallback succeeded; a failing
 * fallback is logged with its own message instead.
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import strings.StringLookup;

public class c {
	private static final String a = com.salesforce.marketingcloud.g.a(StringLookup.lookup(3712));

	private c() { }

	private static void a(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			db.execSQL(StringLookup.lookup(3713));
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			try {
				db.execSQL(StringLookup.lookup(3714));
				db.setTransactionSuccessful();
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3715));
			} catch (SQLException e1) {
				com.salesforce.marketingcloud.g.b(a, e1, StringLookup.lookup(3716));
			}
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Nine statements run in order; a failure at any of them leaves those already run in the
	 * transaction, which the fallback then commits along with its two statements.
	 */
	private static void b(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			db.execSQL(StringLookup.lookup(3717));
			db.execSQL(StringLookup.lookup(3718));
			db.execSQL(StringLookup.lookup(3719));
			db.execSQL(StringLookup.lookup(3720));
			db.execSQL(StringLookup.lookup(3721));
			db.execSQL(StringLookup.lookup(3722));
			db.execSQL(StringLookup.lookup(3723));
			db.execSQL(StringLookup.lookup(3724));
			db.execSQL(StringLookup.lookup(3725));

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			try {
				db.execSQL(StringLookup.lookup(3726));
				db.execSQL(StringLookup.lookup(3727));

				db.setTransactionSuccessful();
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3728));
			} catch (SQLException e1) {
				com.salesforce.marketingcloud.g.b(a, e1, StringLookup.lookup(3729));
			}
		} finally {
			db.endTransaction();
		}
	}


	public static void c(SQLiteDatabase db) {
		b(db);
		a(db);
	}
}
