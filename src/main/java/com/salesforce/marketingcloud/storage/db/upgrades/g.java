/*
 * Copies flag rows and then cleans up, with no transaction, so each insert and update commits on
 * its own. The read loop maps two 1-valued columns to one value, the first giving 2 and the second
 * 1, and skips rows with neither. Reaching any row enables an update that sets a column to 8 on
 * all rows of a table, and cleanupSql runs last in every case.
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import strings.StringLookup;

public class g {
	private static final String a = com.salesforce.marketingcloud.g.a(StringLookup.lookup(3821));

	private g() {}

	public static void a(SQLiteDatabase db) {
		String keyColumn = StringLookup.lookup(3822);
		boolean flagsUpdated = false;
		Cursor c = null;
		try {
			c = db.rawQuery(StringLookup.lookup(3823), null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						// set as soon as a row is reached, even if copying that row fails
						flagsUpdated = true;
						int flag = -1;
						if (c.getInt(c.getColumnIndex(StringLookup.lookup(3824))) == 1) {
							flag = 2;
						}
						else if (c.getInt(c.getColumnIndex(StringLookup.lookup(3825))) == 1) {
							flag = 1;
						}

						if (flag != -1) {
							ContentValues contentValues = new ContentValues();
							contentValues.put(keyColumn, c.getString(c.getColumnIndex(keyColumn)));
							contentValues.put(StringLookup.lookup(3826), flag);
							db.insert(StringLookup.lookup(3827), null, contentValues);
						}
					} while (c.moveToNext());
				}
			}
		}
		catch (Exception e) {
			com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3828));
		}
		finally {
			if (c != null) {
				c.close();
			}
		}

		String cleanupSql = StringLookup.lookup(3829);

		// False when the query threw or returned no rows; then only the final cleanup runs.
		if (flagsUpdated) {
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put(StringLookup.lookup(3830), 8);
				db.update(StringLookup.lookup(3831), contentValues, null, null);
			}
			catch (Exception e) {
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3832));
				try {
					db.execSQL(cleanupSql);
				}
				catch (Exception ex) {
					com.salesforce.marketingcloud.g.b(a, ex, StringLookup.lookup(3833));
				}
			}
		}

		try {
			db.execSQL(cleanupSql);
		}
		catch (Exception e) {
			com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3834));
		}
	}
}
