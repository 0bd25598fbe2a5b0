package com.melvalor.android.internal;

import android.app.Application;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Holds the current and the replaced push token and queues update events for them. State is read
 * and written only on the main thread, which is enforced with assertOnMain().
 */
class PushTokenManager {

    ///////////////////////////////////////////////////////////////////////////
    // Initialized by DependencyManager
    ///////////////////////////////////////////////////////////////////////////

    private Config config;
    /**
     * Captured at construction and refreshed only by reset(). Creating this class through
     * DependencyManager also creates Config and QueuedEventSender if they do not exist yet.
     */
    private QueuedEventSender queuedEventSender;

    ///////////////////////////////////////////////////////////////////////////
    // Fixed Schema Identifiers
    ///////////////////////////////////////////////////////////////////////////

    protected static final String TAG = null;
    private static final String KEY_LATEST_TOKEN = null;
    private static final String KEY_PREVIOUS_TOKEN = null;
    private static final String KEY_FIREBASE_PLATFORM = null;

    private static final String SIMULATED_ENDPOINT = null;
    private static final String FETCH_MESSAGE = null;

    static {
        // Fills in the string constants above
        StringLookup.initClass(PushTokenManager.class, 871);
    }

    ///////////////////////////////////////////////////////////////////////////
    // State
    ///////////////////////////////////////////////////////////////////////////

    private boolean running;
    /**
     * pushToken is the latest accepted token. previousPushToken holds the token it replaced only
     * until an update event is queued; it is then cleared.
     */
    private String pushToken;
    private String previousPushToken;

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    PushTokenManager() {
        getDependencies();
    }

    private void getDependencies() {
        config = DependencyManager.getConfig();
        queuedEventSender = DependencyManager.getQueuedEventSender();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Start and Stop
    ///////////////////////////////////////////////////////////////////////////

    void startSystemsAsNecessary() {
        SafetyUtil.assertOnMain();
        // When push is off in config, the tokens are dropped as well, so turning it back on starts
        // from nothing.
        if (!usePushNotifications()) {
            stop(true);
            return;
        }

        // wasRunning separates a fresh start from a repeat call. A fresh start resends any kept
        // token; a repeat call sends only if a replaced token is still pending.
        boolean wasRunning = running;
        running = true;

        // First enqueue a push token update if necessary.
        if (!wasRunning || previousPushToken != null) {
            enqueuePushTokenUpdateEvent();
        }

        // Then try fetching a FCM token if we need one.
        if (pushToken == null) {
            // stop(false) keeps pushToken, so a restart resends it without fetching a new one.
            tryFetchingFirebaseFCMToken();
        }
    }

    void stopSystemsAsNecessary() {
        SafetyUtil.assertOnMain();
        // A disabled SDK clears the tokens; one that is merely not started keeps them for the next
        // start.
        if (DependencyManager.lazyGetMelvalor().get().isDisabled()) {
            stop(true);
        } else if (!DependencyManager.lazyGetMelvalor().get().isStarted()) {
            stop(false);
        }
    }

    /**
     * Only the dependencies are refreshed; the running flag and both tokens are kept.
     */
    void reset() {
        SafetyUtil.assertOnMain();
        getDependencies();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Firebase Callback
    ///////////////////////////////////////////////////////////////////////////

    /** Note this could be delivered by a background thread. */
    void handlePushToken(final String token) {
        // Cancel if the token is not valid
        if (!StringUtil.isValid(token)) {
            // Invalid tokens are rejected before the main-thread hop, so no task is posted for
            // them.
            return;
        }

        // Mark down the trimmed token for logging
        // We don't log the whole thing because that's a lot of information and ugly
        final String tokenTrimmed = token.substring(0, Math.min(token.length(), 4)) + StringLookup.lookup(4608);

        // Hop to the main thread so that our state checks are safe
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            // Only the first four characters reach the logs. For example, "abcdefgh" is logged as
            // "abcd" plus a fixed suffix, and a three-character token is logged whole.
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();

                // Drop the token if:
                // *We are not running
                // *The token is not valid
                // *We were already using this exact token
                // *This token doesn't pass the permission checks
                if (!running || !isFirebaseTokenValid(token) || token.equals(pushToken)
                        || !passesPermissionChecks(tokenTrimmed)) {
                    // A rejected token is not stored. The same token delivered again after
                    // permission is granted is therefore not seen as a duplicate and is retried.
                    return;
                }

                // Transfer this token to our internal data
                previousPushToken = pushToken;
                // previousPushToken now holds the replaced token (null for the first one), and
                // both are sent in the update event.
                pushToken = token;

                // Log that we now have a new token
                Logger.log(3000, TAG, null, StringLookup.lookup(34426) + tokenTrimmed);

                // Enqueue an event to inform Melvalor
                enqueuePushTokenUpdateEvent();
            }
        });
    }

    private boolean passesPermissionChecks(String tokenTrimmed) {
        // We need the application for the checks.
        // We post to main, so it should definitely be here unless the dev errored.
        Application application = DependencyManager.getApplication();
        if (application == null) {
            Logger.log(2000, TAG, null, StringLookup.lookup(4580) + tokenTrimmed);
            return false;
        }

        // Ignore tokens while notifications are disabled
        NotificationManager notificationManager = (NotificationManager)
                application.getSystemService(StringLookup.lookup(4581));
        // Checked on each delivery; while notifications are off at app level, new tokens are
        // ignored.
        if (!notificationManager.areNotificationsEnabled()) {
            Logger.log(4000, TAG, null, StringLookup.lookup(4582) + tokenTrimmed);
            return false;
        }

        // Extra permission check on API 33 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Checks this process's own pid and uid, which tests whether the app itself holds the
            // permission. Below API 33 this check is skipped.
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            if (application.checkPermission(StringLookup.lookup(4583), pid, uid)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.log(4000, TAG, null, StringLookup.lookup(4584) + tokenTrimmed);
                return false;
            }
        }
        return true;
    }

    private boolean isFirebaseTokenValid(String token) {
        // Besides StringUtil's validity test, two fixed strings are treated as unusable tokens.
        return StringUtil.isValid(token) && !token.equals(StringLookup.lookup(4570))
                && !token.equals(StringLookup.lookup(4571));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Events
    ///////////////////////////////////////////////////////////////////////////

    void enqueuePushTokenUpdateEvent() {
        SafetyUtil.assertOnMain();
        // Cancel if we're not set up, see no tokens, or have no base params.
        if (!usePushNotifications() || !running || (pushToken == null && previousPushToken == null)) {
            return;
        }
        JSONObject baseParams = DependencyManager.lazyGetMelvalor().get().buildBaseParams();
        // Returning here leaves previousPushToken set, so the next call retries the same update.
        if (baseParams == null) {
            return;
        }

        // Build the update
        JSONObject pushTokenUpdate = new JSONObject();
        {
            JSONObject data = new JSONObject();
            // At least one of the two keys is present, because of the guard at the top.
            if (pushToken != null) {
                JSONUtil.put(data, StringLookup.lookup(4601), pushToken);
            }
            if (previousPushToken != null) {
                JSONUtil.put(data, StringLookup.lookup(4602), previousPushToken);
            }

            JSONUtil.put(pushTokenUpdate, StringLookup.lookup(4603), data);
        }

        // Build the final event
        {
            // Make sure the event has the correct schema
            JSONUtil.put(baseParams, StringLookup.lookup(4604), pushTokenUpdate.toString());
            // The update is stored in baseParams as its string form, not as a nested object, and a
            // second fixed key and value are set beside it.
            JSONUtil.put(baseParams, StringLookup.lookup(4605), StringLookup.lookup(4606));
            Logger.log(3000, TAG, null, StringLookup.lookup(4607));
            queuedEventSender.addEvent(baseParams);
        }

        // The update is queued, so clear the previous token field.
        previousPushToken = null;
    }

    private boolean usePushNotifications() {
        SafetyUtil.assertOnMain();
        // A missing key counts as false.
        Boolean use = config.boolForKey(StringLookup.lookup(4600));
        return use != null && use;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Config
    ///////////////////////////////////////////////////////////////////////////

    void onConfigUpdate() {
        SafetyUtil.assertOnMain();
        // Shutdown all systems and data if we're not using push notifications
        if (running && !usePushNotifications()) {
            // stop(true) clears both tokens, so nothing is resent if push is turned back on.
            stop(true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Stop
    ///////////////////////////////////////////////////////////////////////////

    private void stop(boolean withData) {
        SafetyUtil.assertOnMain();

        // End running status
        running = false;

        // If we were told to clear our data, clear it from memory
        if (withData) {
            // stop(false) skips this and keeps the tokens for a later restart.
            pushToken = null;
            previousPushToken = null;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Firebase Token Fetcher
    // --------------------------------------------
    // The fetchers are looked up by reflection.
    ///////////////////////////////////////////////////////////////////////////

    private void tryFetchingFirebaseFCMToken() {
        // Automatic fetching has its own config flag, separate from the one that enables push
        // tokens.
        Boolean use = DependencyManager.getConfig().boolForKey(StringLookup.lookup(4599));
        if (use != null && use) {
            // The fetcher is resolved once per process because the holder is static. A null
            // result, when no messaging library is found, is cached and never searched for again.
            Runnable firebaseTokenFetcher = this.firebaseTokenFetcher.get();
            if (firebaseTokenFetcher != null) {
                firebaseTokenFetcher.run();
            }
        }
    }

    private static final DependencyManager.LazyNullable<Runnable> firebaseTokenFetcher =
            createLazyFirebaseTokenFetcher();

    private static DependencyManager.LazyNullable<Runnable> createLazyFirebaseTokenFetcher() {
        return new DependencyManager.LazyNullable<Runnable>() {
            @Override
            protected Runnable provideOnce() {
                // Try loading the primary messaging class, or bail.
                Class<?> messagingClass;
                try {
                    // If this class is absent, no fallback is tried at all.
                    messagingClass = Class.forName(StringLookup.lookup(34421));
                } catch (Exception e) {
                    Logger.log(3000, TAG, null, StringLookup.lookup(34424));
                    return null;
                }

                // Try the simple messaging method first
                {
                    // Strategies are tried in a fixed order: messaging getToken, then task-based
                    // instance ID, then synchronous instance ID. The first that resolves is used.
                    Runnable result = tryFetcherMessagingGetToken(messagingClass);
                    if (result != null) {
                        return result;
                    }
                }

                // Fall back to the instance ID approaches
                try {
                    Class<?> instanceIdClass = Class.forName(StringLookup.lookup(34422));

                    // Try anticipating the task interface
                    {
                        Runnable result = tryFetcherInstanceIdTask(instanceIdClass);
                        if (result != null) {
                            return result;
                        }
                    }

                    // Try old-fashioned synchronous code as a last line of defense
                    {
                        Runnable result = tryFetcherInstanceIdGetToken(instanceIdClass);
                        if (result != null) {
                            return result;
                        }
                    }
                } catch (Exception e) {}

                // We have nothing to try! Time to give up and throw in the towel.
                Logger.log(2000, TAG, null, StringLookup.lookup(34423));
                return null;
            }
        };
    }

    // Attempt the simpler messaging approach
    private static Runnable tryFetcherMessagingGetToken(Class<?> messagingClass) {
        try {
            // Every reflective lookup happens here, so a missing method makes this return null and
            // the next strategy is tried. The returned runnable only invokes the methods it was
            // given.
            Method instanceMethod = messagingClass.getDeclaredMethod(StringLookup.lookup(4594));
            Method requestMethod = messagingClass.getDeclaredMethod(StringLookup.lookup(4595));

            // We need our own listener too.
            Class<?> listenerClass = Class.forName(StringLookup.lookup(4596));
            // Set to the pending task in run() before the listener is attached; the proxy returns
            // it from every call.
            final AtomicReference<Object> token = new AtomicReference<Object>(null);
            Object callbackHandler = Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            String S = StringLookup.lookup(4576);
                            try {
                                // A different method has been supplied
                                if (!StringLookup.lookup(4577).equals(method.getName())) {
                                    // Calls to any other method are logged instead of delivering a
                                    // token.
                                    throw new RuntimeException(S + method.getName());
                                }

                                // Get and persist the token
                                String token = (String) args[0];
                                Melvalor.getInstance().setFirebaseToken(token);
                            } catch (Exception e) {
                                Logger.log(2000, TAG, null, StringLookup.lookup(4578));
                            }

                            // Return the pending task
                            return token.get();
                        }
                    });

            // Onwards to adding the listener...
            Method addListenerMethod = Class.forName(StringLookup.lookup(4597))
                    .getDeclaredMethod(StringLookup.lookup(4598), listenerClass);

            // When we run, we use these methods described above
            return new Runnable() {
                public void run() {
                    try {
                        Object instance = instanceMethod.invoke(null);
                        Object task = requestMethod.invoke(instance);
                        // The task is stored before the listener is attached, so a callback that
                        // fires immediately still sees it.
                        token.set(task);

                        // Time to actually add the listener
                        addListenerMethod.invoke(task, callbackHandler);
                    } catch (Exception e) {
                        Logger.log(2000, TAG, null, StringLookup.lookup(4579));
                    }
                }
            };

        } catch (Exception e) {
            return null;
        }
    }

    // Attempt the task-based instance ID approach with a listener proxy
    private static Runnable tryFetcherInstanceIdTask(Class<?> instanceIdClass) {
        try {
            Method instanceMethod = instanceIdClass.getDeclaredMethod(StringLookup.lookup(4587));
            Method requestMethod = instanceIdClass.getDeclaredMethod(StringLookup.lookup(4588));

            // We also need to grab the method which will give us the token from a task
            Method resultMethod =
                    Class.forName(StringLookup.lookup(4589)).getDeclaredMethod(StringLookup.lookup(4590));

            // We need our own listener too.
            Class<?> listenerClass = Class.forName(StringLookup.lookup(4591));
            final AtomicReference<Object> token = new AtomicReference<Object>(null);
            Object callbackHandler = Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            String S = StringLookup.lookup(4572);
                            try {
                                // A different method has been supplied
                                if (!StringLookup.lookup(4573).equals(method.getName())) {
                                    throw new RuntimeException(S + method.getName());
                                }

                                // Get and persist the token
                                String tokenResult = (String) resultMethod.invoke(args[0]);
                                Melvalor.getInstance().setFirebaseToken(tokenResult);
                            } catch (Exception e) {
                                Logger.log(2000, TAG, null, StringLookup.lookup(4574));
                            }

                            // Return the pending task
                            return token.get();
                        }
                    });

            // Onwards to adding the listener...
            Method addListenerMethod = Class.forName(StringLookup.lookup(4592))
                    .getDeclaredMethod(StringLookup.lookup(4593), listenerClass);

            // When we run, we use these methods described above
            return new Runnable() {
                public void run() {
                    try {
                        Object instance = instanceMethod.invoke(null);
                        Object task = requestMethod.invoke(instance);
                        token.set(task);

                        // Time to actually add the listener
                        addListenerMethod.invoke(task, callbackHandler);
                    } catch (Exception e) {
                        Logger.log(2000, TAG, null, StringLookup.lookup(4575));
                    }
                }
            };
        } catch (Exception e) {
            return null;
        }
    }

    // Attempt the synchronous instance ID approach
    private static Runnable tryFetcherInstanceIdGetToken(Class<?> instanceIdClass) {
        try {
            final Method methodGetToken = instanceIdClass.getDeclaredMethod(StringLookup.lookup(4585));
            final Method methodGetInstance = instanceIdClass.getDeclaredMethod(StringLookup.lookup(4586));

            // Fetch synchronously, run on a background thread
            SafetyUtil.SafeRunnable synchronousFetcher = new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    try {
                        // This call blocks until a token is available, which is why run() hands
                        // the work to a background thread.
                        Object instance = methodGetInstance.invoke(null);
                        String tokenResult = (String) methodGetToken.invoke(instance);
                        Melvalor.getInstance().setFirebaseToken(tokenResult);
                    } catch (Exception e) {
                        Logger.log(2000, TAG, null, StringLookup.lookup(34181));
                    }
                }
            };
            // The returned runnable returns at once; the fetch and setFirebaseToken happen on the
            // background thread.
            return new Runnable() {
                @Override
                public void run() {
                    SafetyUtil.runInBackground(synchronousFetcher);
                }
            };
        } catch (Exception e) {
            return null;
        }
    }
}
