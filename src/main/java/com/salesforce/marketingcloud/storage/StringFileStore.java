/*
 * Holds one string in memory and mirrors it to a file in the app's no-backup files directory.
 * Construction starts a background thread that loads the value. When the new file does not exist
 * yet, the value is taken from a preference entry or, failing that, from a file of the same name
 * in the regular files directory. getValue and setValue block on stateLock until that load
 * finishes. Every file write is queued on the disk executor and serialized by the cachedValue
 * lock.
 */
package com.salesforce.marketingcloud.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.salesforce.marketingcloud.Logger2;
import com.salesforce.marketingcloud.internal.ExecutorProvider;
import com.salesforce.marketingcloud.internal.NamedRunnable;
import com.salesforce.marketingcloud.util.Encoding;
import com.salesforce.marketingcloud.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import decoder.StringLookup;

/**
 * A StringFileStore is a File based persistent store for a single String value that is kept
 * across app restarts.
 */
public class StringFileStore {

    // Lock guarding writes of the backing file.
    final Object cachedValue = new Object();

    private final Context context;
    private final SharedPreferences preferences;
    private final ExecutorProvider executorProvider;
    private final String fileName;
    final File file;
    /**
     * loaded and memoryValue are read and written only under stateLock; loaded turns true once per
     * load, and that wakes all waiters.
     */
    private boolean loaded;
    private String memoryValue;
    private final Object stateLock = new Object();

    StringFileStore(Context context, SharedPreferences preferences, String name, ExecutorProvider executorProvider) {
        this.context = context;
        this.preferences = preferences;
        this.executorProvider = executorProvider;
        this.loaded = false;
        // The same name is used for the legacy file in the regular files directory.
        this.fileName = name + StringLookup.decode(71125);
        this.file = new File(context.getNoBackupFilesDir(), fileName);
        startLoad();
    }

    private static String readFile(File file) {
        FileInputStream inputStream = null;
        String value = null;
        try {
            inputStream = new FileInputStream(file);
            // Only the first line is read. Any failure is logged and yields null, which the caller
            // treats like an empty file.
            value = new BufferedReader(new InputStreamReader(inputStream, Encoding.CHARSET)).readLine();
        } catch (Exception ignored) {
            Logger2.error(StorageConstants.TAG, StringLookup.decode(71126), file.getAbsolutePath());
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        return value;
    }

    private void awaitLoaded() {
        // The caller must hold stateLock; wait releases it so loadValue can take it and set
        // loaded. Interrupts are swallowed and the loop waits again.
        while (!loaded) {
            try {
                stateLock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void startLoad() {
        synchronized (stateLock) {
            loaded = false;
        }
        new Thread(StringLookup.decode(71127)) {
            @Override
            public void run() {
                loadValue();
            }
        }.start();
    }

    public String getValue(String defaultValue) {
        synchronized (stateLock) {
            awaitLoaded();
            return memoryValue == null ? defaultValue : memoryValue;
        }
    }

    void loadValue() {
        synchronized (stateLock) {
            // A call after a completed load does nothing; the disk reads below run without holding
            // the lock.
            if (loaded) {
                return;
            }
        }

        String value = null;
        if (file.exists()) {
            value = readFile(file);
            // An empty file means null. So setValue(null), which writes zero bytes, reads back as
            // null, and getValue then returns its default.
            if (TextUtils.isEmpty(value)) {
                value = null;
            }
        } else {
            Logger2.debug(StorageConstants.TAG, StringLookup.decode(71128));
            value = preferences.getString(StringLookup.decode(71129), null);
            if (value != null) {
                preferences.edit().remove(StringLookup.decode(71130)).apply();
            } else {
                Logger2.debug(StorageConstants.TAG, StringLookup.decode(71131));
                File legacyFile = new File(context.getFilesDir(), fileName);
                if (legacyFile.exists()) {
                    value = readFile(legacyFile);
                    FileUtils.deleteFile(legacyFile);
                }
            }
            // Whatever was found, even null, is written to the new file, so a later load that
            // finds that file skips the fallbacks.
            writeFile(value);
        }
        synchronized (stateLock) {
            memoryValue = value;
            loaded = true;
            stateLock.notifyAll();
        }
    }

    /**
     * Waits for the first load, then the memory value changes at once. The disk write is only
     * queued, so the file may lag behind getValue.
     */
    public void setValue(final String value) {
        synchronized (stateLock) {
            awaitLoaded();
            Logger2.verbose(StorageConstants.TAG, StringLookup.decode(71132), value);
            memoryValue = value;
            // Because the write is queued while stateLock is held, writes are handed to the
            // executor in the same order as the memory updates.
            writeFile(value);
        }
    }

    void writeFile(final String value) {
        executorProvider.diskExecutor().execute(new NamedRunnable(StringLookup.decode(71133), new Object[0]) {
            @Override protected void execute() {
                FileOutputStream outputStream = null;
                synchronized (cachedValue) {
                    try {
                        // FileOutputStream truncates the file, so each write replaces the whole
                        // content; null becomes an empty file.
                        outputStream = new FileOutputStream(file);
                        byte[] writeValue = value != null ? value.getBytes(Encoding.CHARSET) : new byte[0];
                        outputStream.write(writeValue);
                        Logger2.verbose(StorageConstants.TAG, StringLookup.decode(58757), value);
                    } catch (Exception ignored) {
                        Logger2.error(StorageConstants.TAG, StringLookup.decode(58758), file.getAbsolutePath());
                    } finally {
                        FileUtils.closeQuietly(outputStream);
                    }
                }
            }
        });
    }
}
