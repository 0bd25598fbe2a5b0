/*
 * Applies a schema change only when a table lacks a given column: b checks for the column with a
 * query, and a runs seven statements in one transaction, with a two-statement fallback that is
 * committed and then logged.
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import strings.StringLookup;

public class d {

	private static final String a = com.salesforce.marketingcloud.g.a(StringLookup.lookup(3697));

	private d() {
		// no instance
	}

	private static void a(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			db.execSQL(StringLookup.lookup(3698));
			db.execSQL(StringLookup.lookup(3699));
			db.execSQL(StringLookup.lookup(3700));
			db.execSQL(StringLookup.lookup(3701));
			db.execSQL(StringLookup.lookup(3702));
			db.execSQL(StringLookup.lookup(3703));
			db.execSQL(StringLookup.lookup(3704));


			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			try {
				db.execSQL(StringLookup.lookup(3705));
				db.execSQL(StringLookup.lookup(3706));

				db.setTransactionSuccessful();
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3707));
			}
			catch (SQLException ex) {
				com.salesforce.marketingcloud.g.b(a, ex, StringLookup.lookup(3708));
			}
		}
		finally {
			db.endTransaction();
		}
	}

	public static void b(SQLiteDatabase db) {
		try {
			// The query selects every column and row, but only its column list is read, through
			// getColumnIndex.
			Cursor c = db.query(StringLookup.lookup(3709), null, null, null, null, null, null);
			if (c != null) {
				// only upgrade when the column is missing
				if (c.getColumnIndex(StringLookup.lookup(3710)) == -1) {
					a(db);
				}
				c.close();
			}
		}
		catch (Exception e) {
			// Any exception from the query or the upgrade is logged without passing the exception
			// object, and is not rethrown.
			com.salesforce.marketingcloud.g.b(a, StringLookup.lookup(3711));
		}
	}
}
