// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging;

import android.content.Context;

import org.brarotro.mobile.messaging.dal.sqlite.DatabaseHelper;

/** The SDK core: one message database per application. */
public final class MobileMessagingCore {

    private static DatabaseHelper databaseHelper;

    private MobileMessagingCore() {
    }

    public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return databaseHelper;
    }

    /**
     * Drops the API client so the next call makes one for the current network. The stand-in keeps no
     * client (the messaging server is not reached), so there is nothing to drop.
     */
    public static void resetMobileApi() {
    }
}
