// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;

import com.salesforce.marketingcloud.util.StringCipher;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The SDK's storage base: a name made from the application and sender ids (so each app and sender
 * keeps its own files, preferences and database), the cipher and the context.
 */
public abstract class BaseStorage {

    protected final Context context;
    protected final StringCipher cipher;
    protected final String name;

    protected BaseStorage(Context context, StringCipher cipher, String applicationId, String senderId) {
        this.context = context;
        this.cipher = cipher;
        this.name = UUID.nameUUIDFromBytes((applicationId + '|' + senderId).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getPreferencesName(String name) {
        return "mcsdk_" + name;
    }

    protected abstract Context getContext();

    /** Moves data stored by an older layout; the base layout has nothing to move. */
    protected void onUpgrade(Context context, int oldVersion, int newVersion) {
    }

    protected abstract void onDowngrade(Context context, int oldVersion, int newVersion);

    protected abstract boolean isMigrated(SharedPreferences preferences);

    public abstract StringCipher getCredentials();

    public abstract FileStore getFileStore();

    protected abstract SQLiteOpenHelper getOpenHelper();

    public abstract SharedPreferences getPreferences();
}
