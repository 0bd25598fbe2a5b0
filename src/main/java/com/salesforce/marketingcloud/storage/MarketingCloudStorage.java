/*
 * Builds the SDK's on-device storage from one cipher and name: a SQLite helper, a file store, a
 * private preferences file and a single-value string store, with table accessors created lazily on
 * top. The constructor opens the database at once, and wipes files and preferences if the helper
 * reports a downgrade. initialize must run before the stores are relied on. It resets everything
 * when the preferences hold no readable encrypted timestamp and a checked key is present. It then
 * validates the schema and reconciles a stored version number, reporting each outcome or failure
 * on the InitializationStatus builder.
 */
package com.salesforce.marketingcloud.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.internal.ExecutorProvider;
import com.salesforce.marketingcloud.storage.db.AnalyticsTable;
import com.salesforce.marketingcloud.storage.db.DatabaseHelper;
import com.salesforce.marketingcloud.storage.db.EventTable;
import com.salesforce.marketingcloud.storage.db.InAppMessageTable;
import com.salesforce.marketingcloud.storage.db.LocationTable;
import com.salesforce.marketingcloud.storage.db.LogTable;
import com.salesforce.marketingcloud.storage.db.MessageTable;
import com.salesforce.marketingcloud.storage.db.RegionTable;
import com.salesforce.marketingcloud.storage.db.RegistrationTable;
import com.salesforce.marketingcloud.storage.db.TokenTable;
import com.salesforce.marketingcloud.storage.exceptions.StorageException;
import com.salesforce.marketingcloud.util.FileUtils;
import com.salesforce.marketingcloud.util.StringCipher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Locale;

import decoder.StringLookup;

/**
 * Storage specific to Marketing Cloud use cases: {@link android.content.SharedPreferences},
 * {@link java.io.File}s and the {@link android.database.sqlite.SQLiteOpenHelper}.
 */
public class MarketingCloudStorage extends BaseStorage {

    private static final String NO_NAME = null;
    private static final String NO_KEY = null;
    private static final int NO_VERSION = 0;

    private final SharedPreferences preferences;
    private final DatabaseHelper openHelper;
    private final FileStore fileStore;
    private final StringFileStore valueStore;

    private EventStorage eventDao;
    private AnalyticsTable analyticsDao;
    private MessageTable messageDao;
    private RegionTable regionDao;
    private RegistrationTable registrationDao;
    private LocationTable locationDao;
    private TokenTable tokenDao;
    private InAppMessageTable inAppMessageDao;
    private LogTable logDao;

    static {
        StringLookup.register(MarketingCloudStorage.class, 2148);
    }

    public MarketingCloudStorage(
        Context context,
        StringCipher stringCipher,
        String applicationId,
        String senderId,
        ExecutorProvider executorProvider
    ) {
        super(context, stringCipher, applicationId, senderId);
        // The helper, the file store and the preferences name all derive from the name field
        // inherited from BaseStorage, so one name selects the whole set.
        openHelper = new DatabaseHelper(context, stringCipher, name);
        // Force db creation.
        openHelper.getWritableDatabase();
        fileStore = new FileStore.Impl(context, stringCipher, name);
        preferences = context.getSharedPreferences(BaseStorage.getPreferencesName(name), Context.MODE_PRIVATE);
        // The value store gets the same preferences object and reads it as a fallback source when
        // its own file is missing.
        valueStore = new StringFileStore(context, preferences, applicationId, executorProvider);

        // When the helper reports a downgrade, the file store and every preference entry are
        // cleared too; the database itself is left to the helper.
        if (openHelper.isDowngraded()) {
            fileStore.clear();
            preferences.edit().clear().apply();
        }
    }

    private void saveTimestamp(StringCipher stringCipher) throws Exception {
        final SharedPreferences.Editor editor = preferences.edit();
        // The current time in milliseconds is stored encrypted, so only a cipher able to decrypt
        // it can read it back in isMigrated.
        final String timestamp = stringCipher.encrypt(String.valueOf(System.currentTimeMillis()));
        editor.putString(StringLookup.decode(71080), timestamp).apply();
    }

    private void resetCache() throws Exception {
        // Deletes the cache directory, then the file store and preferences, then rebuilds the
        // database; any step may throw, which leaves the later steps undone.
        final File cacheFile = getCacheFile();
        if (cacheFile.exists() && cacheFile.isDirectory()) {
            FileUtils.deleteDirectory(cacheFile);
        }

        clearAll();
        openHelper.rebuild();
    }

    private void clearAll() throws Exception {
        getFileStore().clear();
        getPreferences().edit().clear().apply();
        // The timestamp is written after the preferences are cleared; in the reverse order the
        // clear would erase it.
        saveTimestamp(cipher);
    }

    @Override
    protected final Context getContext() {
        return context;
    }

    @Override
    protected void onDowngrade(Context context, final int oldVersion, final int newVersion) {}

    public final void initialize(InitializationStatus.Builder builder) {
        // Runs only when no readable timestamp is stored. If the checked key is present, storage
        // is reported as cleared and fully reset, and a failed reset marks storage failed and ends
        // initialization.
        if (!isMigrated(preferences)) {
            final boolean cleared = preferences.contains(StringLookup.decode(71081));
            builder.storageCleared(cleared);
            if (cleared) {
                try {
                    resetCache();
                } catch (Exception e) {
                    builder.storageException(e);
                    builder.storageFailed(true);
                    Logger2.errorWithCause(StorageConstants.TAG, e, StringLookup.decode(71082));
                    return;
                }
            }
        }

        try {
            // A StorageException from schema validation clears files and preferences but keeps the
            // database. An IllegalStateException, or a failure while clearing, marks storage
            // failed and returns before the version check.
            openHelper.validateSchema();
        } catch (StorageException e) {
            try {
                clearAll();
            } catch (Exception e2) {
                builder.storageException(e2);
                builder.storageFailed(true);
                Logger2.errorWithCause(StorageConstants.TAG, e2, StringLookup.decode(71085));
                return;
            }
        } catch (IllegalStateException e) {
            builder.storageException(e);
            builder.storageFailed(true);
            Logger2.errorWithCause(StorageConstants.TAG, e, StringLookup.decode(71083));
            return;
        }

        final String versionKey = StringLookup.decode(71084);
        // A missing version reads as -1. Versions 0 and 1 are left alone. -1 goes to onUpgrade(-1,
        // 1) and 2 goes to onDowngrade(2, 1), which does nothing here; in both cases 1 is then
        // stored.
        int storedVersion = preferences.getInt(versionKey, -1);

        if (storedVersion != 0 && storedVersion != 1) {
            if (1 < storedVersion) {
                onDowngrade(context, storedVersion, 1);
            } else {
                onUpgrade(context, storedVersion, 1);
            }
            preferences.edit().putInt(versionKey, 1).apply();
        }
    }

    @Override
    protected boolean isMigrated(SharedPreferences preferences) {
        // Returns true only when the stored string exists and the current cipher decrypts it; the
        // decrypted text itself is discarded.
        final String encodedTimestamp = preferences.getString(StringLookup.decode(71086), null);
        if (encodedTimestamp != null) {
            try {
                cipher.decrypt(encodedTimestamp);
                return true;
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                Logger2.errorWithCause(StorageConstants.TAG, e, StringLookup.decode(71087));
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the {@link StringCipher} used by this storage.
     *
     * @return the {@link StringCipher} used by this storage.
     */
    @Override
    public StringCipher getCredentials() {
        return cipher;
    }

    /**
     * Returns the {@link FileStore} for this db.
     *
     * @return the {@link FileStore}  for this db.
     */
    @Override
    public FileStore getFileStore() {
        return fileStore;
    }

    @Override
    protected SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public File getCacheFile() {
        // Locale.ENGLISH keeps the formatted directory name the same whatever the device locale
        // is.
        return new File(context.getCacheDir(), String.format(Locale.ENGLISH, StringLookup.decode(71088), name));
    }

    /**
     * Each table accessor below creates its table on the first call from the helper's writable
     * database, and returns that same instance afterwards.
     */
    public AnalyticsStorage getAnalyticsDao() {
        if (analyticsDao == null) {
            analyticsDao = new AnalyticsTable(openHelper.getWritableDatabase());
        }
        return analyticsDao;
    }

    public EventStorage getEventDao() {
        if (eventDao == null) {
            eventDao = new EventTable(openHelper.getWritableDatabase());
        }
        return eventDao;
    }

    public StringFileStore getValueStore() {
        return valueStore;
    }

    public InAppMessageStore getInAppMessageDao() {
        if (inAppMessageDao == null) {
            inAppMessageDao = new InAppMessageTable(openHelper.getWritableDatabase());
        }
        return inAppMessageDao;
    }

    public TokenStorage getTokenDao() {
        if (tokenDao == null) {
            tokenDao = new TokenTable(openHelper.getWritableDatabase());
        }
        return tokenDao;
    }

    public LocationStorage getLocationDao() {
        if (locationDao == null) {
            locationDao = new LocationTable(openHelper.getWritableDatabase());
        }
        return locationDao;
    }

    public MessageStorage getMessageDao() {
        if (messageDao == null) {
            messageDao = new MessageTable(openHelper.getWritableDatabase());
        }
        return messageDao;
    }

    public RegionStorage getRegionDao() {
        if (regionDao == null) {
            regionDao = new RegionTable(openHelper.getWritableDatabase());
        }
        return regionDao;
    }

    public RegistrationStorage getRegistrationDao() {
        if (registrationDao == null) {
            registrationDao = new RegistrationTable(openHelper.getWritableDatabase());
        }
        return registrationDao;
    }

    public LogStorage getLogDao() {
        if (logDao == null) {
            logDao = new LogTable(openHelper.getWritableDatabase());
        }
        return logDao;
    }

    /**
     * Closes this db's {@link SQLiteOpenHelper}.
     */
    public final void close() {
        openHelper.close();
    }
}
