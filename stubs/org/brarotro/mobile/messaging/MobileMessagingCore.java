// STAND-IN (outside code): missing SDK class, written from its callers (the chat SDK message store storage.SQLiteMessageStore and telephony.MobileNetworkChangeHandler).
package org.brarotro.mobile.messaging;

import android.content.Context;

import org.brarotro.mobile.messaging.dal.sqlite.DatabaseHelper;

/** The SDK core: one message database per application; the mobile API client is made anew after a reset. */
public final class MobileMessagingCore {

    private static DatabaseHelper databaseHelper;
    private static Object mobileApi;

    private MobileMessagingCore() {
    }

    public static synchronized DatabaseHelper getDatabaseHelper(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context.getApplicationContext());
        }
        return databaseHelper;
    }

    /** The API client in use; a new one after resetMobileApi. */
    public static synchronized Object getMobileApi() {
        if (mobileApi == null) {
            mobileApi = new Object();
        }
        return mobileApi;
    }

    /** Drops the API client so the next call makes one for the current network. */
    public static synchronized void resetMobileApi() {
        mobileApi = null;
    }
}
