package com.melvalor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;

import ypncmcas.t;

/**
 * The singleton used to interact with the Melvalor functionality.
 */
public abstract class Melvalor {
    protected static final String TAG = null;

    static {
        // Runs once when the class loads, before any static method of this class can be used.
        t.a(Melvalor.class, 1403);
    }

    /**
     * Initialize the Melvalor library with the given application.
     */
    public static void initialize(Application application) {
        // Setup is delegated to DependencyManager, which also holds the object that getInstance
        // returns.
        DependencyManager.initialize(application);
    }

    /**
     * @return The shared instance provided by the DependencyManager.
     */
    public static Melvalor getInstance() {
        // This class keeps no instance of its own; the result is whatever DependencyManager
        // currently holds.
        return DependencyManager.getMelvalor();
    }

    /**
     * Sets the current log threshold.
     */
    public static void setLogLevel(int logLevel) {
        // The threshold lives in Logger as static state, so it applies process-wide and not to one
        // instance.
        Logger.setLogThreshold(logLevel);
    }

    /**
     * Start the Melvalor library with the given configuration.
     */
    public abstract void start(ClientConfiguration clientConfiguration);

    /** Start the Melvalor library with an account id and a second identifier. */
    public abstract void start(String accountId, String instanceUri);

    /**
     * Return the account id.
     */
    public abstract String getAccountId();

    /**
     * Return the user id.
     */
    public abstract String getUserId();

    /**
     * Return the anonymous id of this profile.
     */
    public abstract String getAnonymousId();

    /**
     * Set the account id.
     */
    public abstract void setAccountId(String accountId);

    /**
     * Set the id of the current user.
     */
    public abstract void setUserId(String userId);

    /**
     * Reset the current state.
     */
    public abstract void reset();

    /**
     * Set an attribute related to the user.
     */
    public abstract void setUserAttribute(String key, String value);

    /**
     * Set an attribute related to the account.
     */
    public abstract void setAccountAttribute(String key, String value);

    /**
     * Set the Firebase token for this device.
     *
     * @param firebaseToken The Firebase token.
     */
    public abstract void setFirebaseToken(String firebaseToken);

    /**
     * Get a Screen object for the given Activity.
     */
    public abstract Screen getScreenForActivity(Activity activity);

    /**
     * Return the global context.
     */
    public abstract Context getGlobalContext();

    /**
     * Process the given intent.
     */
    public abstract boolean processIntent(Intent intent);
}
