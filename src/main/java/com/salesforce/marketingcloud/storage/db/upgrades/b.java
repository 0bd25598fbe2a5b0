/*
 * Upgrades a SQLite schema through five steps that f runs in a fixed order: b, e, d, c, then a.
 * Each step opens its own transaction, runs its statements and marks the transaction successful.
 * When a statement throws, the step logs the error, runs fallback statements in the same
 * transaction, marks it successful again, and a finally block ends the transaction. Steps b and d
 * read rows with a cursor and insert converted copies, and b turns a text column into a number
 * through a(Cursor).
 */
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;

import strings.StringLookup;

public final class b {

	/**
	 * Log tag computed once when the class loads and passed first to every logging call here.
	 */
	private static final String a = com.salesforce.marketingcloud.g.a(StringLookup.lookup(3970));

	private b() {
		// no instance
	}

	/**
	 * Reads an integer value from a text column of the cursor's current row.
	 *
	 * @param cursor
	 * 		A {@link Cursor} positioned on the row to read.
	 *
	 * @return 5 when the text holds both markers, 2 when it holds only the first one,
	 * 		otherwise the number left after stripping the text.
	 */
	public static int a(Cursor cursor) throws JSONException, NullPointerException, NumberFormatException {
		// A SQL NULL in this column makes getString return null, so the contains call below throws
		// NullPointerException; in b that is caught per row and the row is skipped.
		String text = cursor.getString(cursor.getColumnIndex(StringLookup.lookup(3971)));

		// The second marker is checked only inside this branch, so text that holds only the second
		// marker skips both returns and goes on to parsing.
		if (text.contains(StringLookup.lookup(3972))) {
			if (text.contains(StringLookup.lookup(3973))) {
				return 5;
			}
			else {
				return 2;
			}
		}

		// Both replaceAll calls take regular expressions and swap their matches for the same
		// replacement before trimming; any leftover text that is not a plain integer throws
		// NumberFormatException.
		return Integer.parseInt(text.replaceAll(StringLookup.lookup(3974), StringLookup.lookup(3975)).replaceAll(StringLookup.lookup(3976), StringLookup.lookup(3975)).trim());
	}

	/**
	 * Because the fallback marks the same transaction successful, any primary statement that ran
	 * before the failure is committed along with the fallback statements; an exception from a
	 * fallback statement leaves this method after the transaction is ended.
	 */
	private static void a(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			db.execSQL(StringLookup.lookup(3977));
			db.execSQL(StringLookup.lookup(3978));

			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3979));
			db.execSQL(StringLookup.lookup(3980));
			db.execSQL(StringLookup.lookup(3981));
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	private static void b(SQLiteDatabase db) {
		String thirdTextColumn = StringLookup.lookup(3982);
		String secondTextColumn = StringLookup.lookup(3983);
		String fourthIntColumn = StringLookup.lookup(3984);
		String thirdIntColumn = StringLookup.lookup(3985);
		String secondIntColumn = StringLookup.lookup(3986);
		String firstTextColumn = StringLookup.lookup(3987);
		String firstIntColumn = StringLookup.lookup(3988);
		// Run once before the copy, and again as the fallback inside the same transaction when a
		// main-path statement throws SQLException.
		String cleanupSql = StringLookup.lookup(3989);

		try {
			db.beginTransaction();

			db.execSQL(StringLookup.lookup(3990));
			
			db.execSQL(StringLookup.lookup(3991));
			
			db.execSQL(StringLookup.lookup(3992));

			db.execSQL(cleanupSql);

			// Each row of this query is copied into the table named at the insert, with one column
			// converted by a(Cursor) and the rest read by name.
			Cursor c = db.rawQuery(StringLookup.lookup(3993), null);
			if (c != null) {
				if (c.moveToFirst()) {
					// copy every row; a row that fails is logged and skipped
					do {
						try {
							ContentValues inserts = new ContentValues();
							inserts.put(firstIntColumn, c.getInt(c.getColumnIndex(firstIntColumn)));
							inserts.put(firstTextColumn, c.getString(c.getColumnIndex(firstTextColumn)));
							inserts.put(secondIntColumn, c.getInt(c.getColumnIndex(secondIntColumn)));
							inserts.put(StringLookup.lookup(3994), a(c));
							inserts.put(thirdIntColumn, c.getInt(c.getColumnIndex(thirdIntColumn)));
							inserts.put(fourthIntColumn, c.getInt(c.getColumnIndex(fourthIntColumn)));
							inserts.put(secondTextColumn, c.getString(c.getColumnIndex(secondTextColumn)));
							inserts.put(thirdTextColumn, c.getString(c.getColumnIndex(thirdTextColumn)));
							// insert reports a failed write by returning -1 rather than throwing,
							// so the catch below sees only exceptions from reading or converting
							// the row.
							db.insert(StringLookup.lookup(3995), null, inserts);
						}
						catch (Exception ex) {
							com.salesforce.marketingcloud.g.b(a, ex, StringLookup.lookup(3996));
						}
					} while (c.moveToNext());
				}
				c.close();
			}
			db.execSQL(StringLookup.lookup(3997));
			
			db.setTransactionSuccessful();
		}
		catch (SQLException sqlException) {
			com.salesforce.marketingcloud.g.b(a, sqlException, StringLookup.lookup(3998));
			try {
				db.execSQL(cleanupSql);
				db.setTransactionSuccessful();
			}
			catch (SQLException e) {
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(3999));
			}
		}
		finally {
			db.endTransaction();
		}
	}


	/**
	 * Sets one column to 8 on every row of a table, since the null where clause matches all rows;
	 * any exception, not only SQLException, switches to the fallback statement.
	 */
	private static void c(SQLiteDatabase db) {
		try {
			db.beginTransaction();

			ContentValues contentValues = new ContentValues(1);
			contentValues.put(StringLookup.lookup(4000), 8);
			db.update(StringLookup.lookup(4001), contentValues, null, null);

			db.setTransactionSuccessful();
		}
		catch (Exception e) {
			com.salesforce.marketingcloud.g.e(a, e, StringLookup.lookup(4002));

			try {
				db.execSQL(StringLookup.lookup(4003));

				db.setTransactionSuccessful();
			}
			catch (Exception exception) {
				com.salesforce.marketingcloud.g.b(a, exception, StringLookup.lookup(4004));
			}
		}
		finally {
			db.endTransaction();
		}

	}

	private static void d(SQLiteDatabase db) {
		String keyColumn = StringLookup.lookup(4005);
		String setupSql = StringLookup.lookup(4006);
		Cursor c = null;

		try {
			db.beginTransaction();
			db.execSQL(setupSql);

			c = db.rawQuery(StringLookup.lookup(4007), null);

			if (c != null) {

				if (c.moveToFirst()) {
					do {
						// Only the value 1 counts as set; any other number counts as unset.
						boolean firstFlagSet = c.getInt(c.getColumnIndex(StringLookup.lookup(4008))) == 1;

						boolean secondFlagSet = c.getInt(c.getColumnIndex(StringLookup.lookup(4009))) == 1;

						String key = c.getString(c.getColumnIndex(keyColumn));

						// the first flag wins over the second; rows with neither are skipped
						int finalFlag = 0;
						// For example, a row with both flags 1 gets 2, a row with only the second
						// flag 1 gets 1, and a row with both 0 keeps 0 and is not inserted.
						if (firstFlagSet) {
							finalFlag = 2;
						}
						else if (secondFlagSet) {
							finalFlag = 1;
						}

						ContentValues inserts = new ContentValues();

						if (finalFlag > 0) {
							try {
								inserts.put(keyColumn, key);
								inserts.put(StringLookup.lookup(4010), finalFlag);
								db.insert(StringLookup.lookup(4011), null, inserts);
							}
							catch (Exception ex) {
								// The row's key is passed to the log call, and the loop goes on
								// with the next row.
								com.salesforce.marketingcloud.g.e(a, ex, StringLookup.lookup(4012), key);
							}
						}
					} while (c.moveToNext());
				}
			}

			db.setTransactionSuccessful();
		}
		catch (SQLException sqlException) {
			com.salesforce.marketingcloud.g.b(a, sqlException, StringLookup.lookup(4013));
			try {
				// The fallback runs this statement and then setupSql again inside the same
				// transaction before committing.
				db.execSQL(StringLookup.lookup(4014));


				db.execSQL(setupSql);
				db.setTransactionSuccessful();
			}
			catch (Exception e) {
				com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(4015));
			}
		}
		finally {
			if (c != null) {
				c.close();
			}
			db.endTransaction();
		}
	}


	/**
	 * Runs six statements, the fourth of which, cleanupSql, is also the only fallback statement
	 * when any of them throws SQLException.
	 */
	private static void e(SQLiteDatabase db) {
		String cleanupSql = StringLookup.lookup(4016);
		try {
			db.beginTransaction();

			db.execSQL(StringLookup.lookup(4017));
			db.execSQL(StringLookup.lookup(4018));
			db.execSQL(StringLookup.lookup(4019));
			db.execSQL(cleanupSql);
			db.execSQL(StringLookup.lookup(4020));
			db.execSQL(StringLookup.lookup(4021));

			db.setTransactionSuccessful();
		}
		catch (SQLException e) {
			com.salesforce.marketingcloud.g.b(a, e, StringLookup.lookup(4022));

			try {
				db.execSQL(cleanupSql);
				db.setTransactionSuccessful();
			}
			catch (SQLException e1) {
				com.salesforce.marketingcloud.g.b(a, e1, StringLookup.lookup(4023));
			}
		}
		finally {
			db.endTransaction();
		}

	}


	/**
	 * Each step ends its own transaction before the next begins, so a step that fails and recovers
	 * through its fallback does not stop the steps after it.
	 */
	public static void f(SQLiteDatabase db) {
		b(db);

		e(db);

		d(db);

		c(db);
		a(db);
	}
}
