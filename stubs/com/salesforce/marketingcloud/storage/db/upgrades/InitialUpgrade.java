// STAND-IN (outside code): missing SDK class, written from its caller (DatabaseHelper.onUpgrade, version 1 to 2).
package com.salesforce.marketingcloud.storage.db.upgrades;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.salesforce.marketingcloud.util.StringCipher;

/**
 * The step from the first database layout. That layout is not in the tree, so nothing is carried over
 * from it: the later steps (b ... DatabaseUpgrader) work on what the database holds.
 */
public final class InitialUpgrade {
    private InitialUpgrade() {
    }

    public static void upgrade(SQLiteDatabase db, Context context, StringCipher cipher) {
    }
}
