/*
 * Runs the client SDK's lifecycle: a one-time static initialize() gate, then an instance that
 * fetches its collaborators from DependencyManager and hands them callbacks through weak
 * references. start() stores the client configuration in the layered Config, and onConfigUpdate()
 * then applies enable/disable and logging settings and starts the subsystems. App state changes,
 * connectivity changes and config responses drive config refreshes and the starting and stopping
 * of subsystems. The event methods build JSON from shared base parameters, pending attributes and
 * any test experience ID and queue it on QueuedEventSender; the event responses feed properties
 * back into Config and campaigns into CampaignDispatcher. Lifecycle and event work is posted to or
 * asserted on the main thread, while the user and account ID accessors synchronize on the
 * instance.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.HostAppUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Main concrete implementation of the Melvalor interface.
 */
final class MelvalorImpl extends Melvalor {
    // Instance state:

    private String accountId;
    /**
     * Read by buildBaseParams for every event; when it is not valid, events carry the fallback
     * key/value pair instead.
     */
    private String userId;
    /**
     * Set only by updateTestExperienceId and cleared by its timer; buildFullEventParams adds it to
     * action events but not to pings or campaign stats.
     */
    private String testExperienceId;
    /**
     * Volatile because the status getters may read it off the main thread; startWithConfiguration
     * sets it, and stopAndClearProperties clears it.
     */
    private volatile boolean started;
    /**
     * Forced to true for good when the instance was built before a successful initialize();
     * otherwise it follows the config keys read in updateDependenciesAndState and onConfigUpdate.
     */
    private volatile boolean disabled;
    /**
     * Pending attributes that sendAction merges into the next action event and then replaces with
     * an empty object, so each value set is sent only once.
     */
    private JSONObject attributes = new JSONObject();
    /**
     * Ensures processLaunchIfNecessary does its work at most once between resets;
     * resetAndClearProperties sets it back to false.
     */
    private boolean processedLaunch = false;
    private Config config;
    private AppLifecycleManager appLifecycleManager;
    private ConnectivityManager connectivityManager;
    private Sender sender;
    private QueuedEventSender eventSender;
    private PushTokenManager pushTokenManager;
    private UIManager uiManager;
    private CampaignDispatcher campaignDispatcher;
    private ContextImpl globalContext;
    /**
     * Pending auto-clear of testExperienceId; any new test ID cancels it before a new one may be
     * scheduled.
     */
    private SafetyUtil.Timer clearTestExperienceIdTimer;
    /**
     * Identifies the one outstanding config request: while non-null, sendConfigRequestIfNecessary
     * issues no new request, and the config callbacks drop any response whose UUID differs, so
     * nulling it on reset discards the reply to a request still in flight.
     */
    private UUID configRequestUUID;

    /**
     * Other components hold these callbacks only weakly, so these final fields are the strong
     * references that keep them alive as long as this instance; all are null on an instance built
     * before initialization.
     */
    private final AppLifecycleManager.Callback appLifecycleCallback;
    private final Sender.SuccessJsonCallback configSuccessCallback;
    private final Sender.FailureCallback configFailureCallback;
    private final Sender.SuccessJsonArrayCallback eventsSuccessCallback;
    private final Sender.FailureCallback eventsFailureCallback;
    private final ConnectivityManager.ConnectivityCallback connectivityCallback;

    // Static state:

    // initializeCalled flips to true on the first initialize() call; initialized only becomes true
    // once initialize() has also found the main thread and a non-null Application. A new instance
    // created before initialize() was called asserts; one created after a failed initialize()
    // stays disabled.
    private static AtomicBoolean initializeCalled = new AtomicBoolean(false);
    private static volatile boolean initialized;

    /**
     * Checks run in order: a second call, a call off the main looper, or a missing Application
     * each assert and return. initializeCalled is already true by then, so a failed first call
     * cannot be retried and the flag stays false.
     */
    static void initialize() {
        if (!initializeCalled.compareAndSet(false, true)) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, StringLookup.lookup(20098), null, false);
            return;
        }
        if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, StringLookup.lookup(20099), null, false);
            return;
        }
        if (DependencyManager.getApplication() == null) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, StringLookup.lookup(20100), null, false);
            return;
        }
        Logger.log(
                3000,
                TAG,
                null,
                StringLookup.lookup(20101),
                StringLookup.lookup(20102));
        // Set before AppLifecycleManager is fetched, so anything created during that fetch already
        // sees the SDK as initialized.
        initialized = true;
        // By accessing AppLifecycleManager dependency now, set it up immediately so that it can
        // start watching for app state changes.
        DependencyManager.getAppLifecycleManager();
    }

    /**
     * Builds the callbacks only when initialize() succeeded; otherwise they stay null and
     * updateDependenciesAndState marks the instance disabled and fetches nothing else.
     */
    MelvalorImpl() {
        if (!initialized) {
            if (!initializeCalled.get()) {
                SafetyUtil.assertFail(
                        Integer.MAX_VALUE, StringLookup.lookup(20068), null, false);
            }
            appLifecycleCallback = null;
            configSuccessCallback = null;
            configFailureCallback = null;
            eventsSuccessCallback = null;
            eventsFailureCallback = null;
            connectivityCallback = null;
        } else {
            // These callbacks are handed to other components only through WeakReferences, so they
            // don't keep this instance alive:
            appLifecycleCallback =
                    new AppLifecycleManager.Callback() {
                        @Override
                        public void onAppStateChange(String oldState, String newState) {
                            MelvalorImpl.this.onAppStateChange(oldState, newState);
                        }
                    };
            configSuccessCallback =
                    new Sender.SuccessJsonCallback() {
                        @Override
                        public void onSendSuccessJson(
                                Object context,
                                UUID requestUUID,
                                Sender.Response response,
                                JSONObject json) {
                            SafetyUtil.assertOnMain();
                            // The sender must match as well as the UUID, so a reply to an earlier
                            // request, or one from another Sender, changes nothing.
                            if ((context == sender)
                                    && requestUUID.equals(MelvalorImpl.this.configRequestUUID)) {
                                // Cleared before processing, because processConfigResponse can
                                // reach sendConfigRequestIfNecessary through onConfigUpdate and
                                // startSystemsAsNecessary, and a non-null UUID there would block
                                // the follow-up request.
                                MelvalorImpl.this.configRequestUUID = null;
                                MelvalorImpl.this.processConfigResponse(response, json, null);
                            }
                        }
                    };
            configFailureCallback =
                    new Sender.FailureCallback() {
                        @Override
                        public void onSendFailure(
                                Object context,
                                UUID requestUUID,
                                Sender.Response response,
                                Exception e) {
                            SafetyUtil.assertOnMain();
                            if ((context == sender)
                                    && requestUUID.equals(MelvalorImpl.this.configRequestUUID)) {
                                MelvalorImpl.this.configRequestUUID = null;
                                MelvalorImpl.this.processConfigResponse(response, null, e);
                            }
                        }
                    };
            eventsSuccessCallback =
                    new Sender.SuccessJsonArrayCallback() {
                        @Override
                        public void onSendSuccessJsonArray(
                                Object context,
                                UUID requestUUID,
                                Sender.Response response,
                                JSONArray json) {
                            // No main-thread assert here.
                            if (context != eventSender) return;
                            MelvalorImpl.this.handleEventResponses(json);
                        }
                    };
            eventsFailureCallback =
                    new Sender.FailureCallback() {
                        @Override
                        public void onSendFailure(
                                Object context,
                                UUID requestUUID,
                                Sender.Response response,
                                Exception e) {
                            // Ignored.
                        }
                    };
            connectivityCallback =
                    new ConnectivityManager.ConnectivityCallback() {
                        @Override
                        public void onConnectivityChange(boolean isAvailable) {
                            // Only regained connectivity matters: it restarts the subsystems and
                            // retries a config request that may have failed while offline.
                            SafetyUtil.assertOnMain();
                            if (isAvailable) {
                                MelvalorImpl.this.startSystemsAsNecessary();
                                MelvalorImpl.this.sendConfigRequestIfNecessary();
                            }
                        }
                    };
        }
        // Runs last, after every final callback field has been assigned, because
        // updateDependenciesAndState wraps those fields in the weak references.
        updateDependenciesAndState();
    }

    /**
     * Also called again at the end of a reset. config is fetched before the initialized check so
     * that the field is never null, even on a disabled instance.
     */
    private void updateDependenciesAndState() {
        config = DependencyManager.getConfig();

        if (!initialized) {
            disabled = true;
            return;
        }

        // Apply disabled and logging threshold from the config before the other dependencies are
        // fetched:
        Object boolObj = config.objectForKey(Boolean.class, StringLookup.lookup(20134), false);
        // Applied only when the key is present; otherwise disabled keeps its current value, which
        // after construction is false.
        if (boolObj != null) {
            disabled = (Boolean) boolObj;
        }
        Object intObj = config.objectForKey(Number.class, StringLookup.lookup(20135), false);
        if (intObj != null) {
            Logger.setLogThreshold(((Number) intObj).intValue());
        }

        // Fetch the other dependencies:
        appLifecycleManager = DependencyManager.getAppLifecycleManager();
        globalContext = DependencyManager.getGlobalContext();
        sender = DependencyManager.getSender();
        connectivityManager = DependencyManager.getConnectivityManager();
        campaignDispatcher = DependencyManager.getCampaignDispatcher();
        eventSender = DependencyManager.getQueuedEventSender();
        pushTokenManager = DependencyManager.getPushTokenManager();
        uiManager = DependencyManager.getUiManager();

        // Set back-references:
        appLifecycleManager.weakCallback = new WeakReference<>(appLifecycleCallback);
        connectivityManager.weakCallback = new WeakReference<>(connectivityCallback);
        eventSender.weakSuccessCallback = new WeakReference<>(eventsSuccessCallback);
        eventSender.weakFailureCallback = new WeakReference<>(eventsFailureCallback);

        // Finish setting up on the main thread:
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        onConfigUpdate();
                        processLaunchIfNecessary();
                    }
                });
    }

    // Public startup/shutdown methods:

    @Override
    public void start(ClientConfiguration configuration) {
        startWithConfiguration(Config.clientConfigurationToJson(configuration));
    }

    @Override
    public void start(String accountId, String userId) {
        JSONObject json = new JSONObject();
        JSONUtil.put(json, StringLookup.lookup(20199), accountId);
        JSONUtil.put(json, StringLookup.lookup(20200), userId);
        startWithConfiguration(json);
    }

    /**
     * Runs on the main thread; the call is dropped when the SDK is not initialized, when already
     * started (stop() or reset() must come first), or when Config rejects the client
     * configuration.
     */
    private void startWithConfiguration(final JSONObject clientConfig) {
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        SafetyUtil.assertOnMain();

                        if (!initialized) return;

                        // Already started: ignore this call.
                        if (started) {
                            Logger.log(
                                    2000,
                                    TAG,
                                    null,
                                    StringLookup.lookup(566));
                            return;
                        }

                        if (!config.clientConfigValid(clientConfig)) {
                            Logger.log(
                                    1000,
                                    TAG,
                                    null,
                                    StringLookup.lookup(567),
                                    clientConfig.toString());
                            return;
                        }

                        // Set before the reset check so that, without a reset, the onConfigUpdate
                        // below finds the instance started and starts the subsystems.
                        started = true;

                        if (config.clientConfigRequiresReset(clientConfig)) {
                            // Passing false keeps the user ID, account ID, attributes and log
                            // threshold while the per-start state of every dependency is reset.
                            resetAndClearProperties(false);
                            // Set again because the reset's stop step sets started to false.
                            started = true;
                        }

                        Logger.log(
                                3000,
                                TAG,
                                null,
                                StringLookup.lookup(568),
                                clientConfig.toString());

                        // Stored in layer 1, which sendConfigRequestIfNecessary requires to be
                        // non-empty, so no config request can go out before a valid start.
                        config.replaceConfiguration(clientConfig, 1);

                        onConfigUpdate();
                    }
                });
    }

    /**
     * Stops with clearProperties set to true.
     */
    void stop() {
        stopAndClearProperties(true);
    }

    /**
     * The flag is not read inside this method; the user, account and attribute fields are only
     * cleared by resetAndClearProperties.
     */
    private void stopAndClearProperties(final boolean clearProperties) {
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        SafetyUtil.assertOnMain();

                        Logger.log(
                                2000,
                                TAG,
                                null,
                                StringLookup.lookup(525));

                        // Captured because started is cleared before stopSystemsAsNecessary, so
                        // that method's own save step is skipped; the explicit save below covers a
                        // previously running instance.
                        boolean wasStarted = started;
                        // Clearing it first makes stopSystemsAsNecessary take its not-started
                        // branches: it stops event sending and hides all UI.
                        started = false;

                        stopSystemsAsNecessary();

                        if (wasStarted && eventSender != null) eventSender.saveToFile();

                        if (campaignDispatcher != null) campaignDispatcher.clearAllCampaignsHeld();

                        // An automatic clear: with a null ID, an alert appears only if a test
                        // experience ID was set, and unless disabled the ID and its timer are
                        // cleared.
                        updateTestExperienceId(null, true);
                    }
                });
    }

    @Override
    public void reset() {
        resetAndClearProperties(true);
    }

    /**
     * Order matters: stop first, then clear the launch flag and the outstanding request, reset
     * each leaf dependency, and only then re-fetch the dependencies, which schedules
     * onConfigUpdate and a new launch pass because processedLaunch is false again.
     */
    private void resetAndClearProperties(final boolean clearProperties) {
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        SafetyUtil.assertOnMain();

                        stopAndClearProperties(clearProperties);

                        Logger.log(2000, TAG, null, StringLookup.lookup(91780));

                        processedLaunch = false;
                        // Any reply to the request now in flight no longer matches and is dropped
                        // by the config callbacks.
                        configRequestUUID = null;

                        PromoteUtil.resetPromoteWarnings();

                        if (clearProperties) {
                            userId = null;
                            accountId = null;
                            // Pending attributes are dropped, not sent.
                            attributes = new JSONObject();

                            Logger.setLogThresholdToDefault(false);
                        }

                        // reset() our (leaf) dependencies that have per-start state:
                        config.reset();

                        if (appLifecycleManager != null) appLifecycleManager.reset();
                        if (connectivityManager != null) connectivityManager.reset();
                        if (sender != null) sender.reset();
                        if (eventSender != null) eventSender.reset();
                        if (uiManager != null) uiManager.reset();
                        if (globalContext != null) globalContext.reset();
                        if (pushTokenManager != null) pushTokenManager.reset();
                        if (campaignDispatcher != null) campaignDispatcher.reset();
                        ScreenImpl.resetAllScreens();

                        // re-initialize dependencies/config now:
                        updateDependenciesAndState();
                    }
                });
    }

    /**
     * Called again and again (config updates, connectivity, enable, app state), so every step it
     * triggers must tolerate repeated calls.
     */
    private void startSystemsAsNecessary() {
        SafetyUtil.assertOnMain();

        if (!initialized) return;

        // For systems that are dependent on the app state, handle that first before an early exit:
        String appState = appLifecycleManager.getAppState();
        // Connectivity monitoring depends only on the app state, so it starts even while disabled
        // or not started.
        if (StringLookup.lookup(20127).equals(appState)) {
            connectivityManager.startMonitoring();
        }

        if (disabled || !started) return;

        trackInstallOrUpgradeAsNecessary();

        globalContext.startSystemsAsNecessary();

        ScreenImpl.startSystemsAllScreens();

        pushTokenManager.startSystemsAsNecessary();

        uiManager.startSystemsAsNecessary();

        // The app state is read again because the earlier steps may have changed it. While layer 3
        // is empty, a config request is sent instead of flushing events; once the response fills
        // layer 3, onConfigUpdate calls this method again and then event sending starts.
        if (StringLookup.lookup(20127).equals(appLifecycleManager.getAppState())) {
            if (config.hasEmptyLayer(3)) {
                sendConfigRequestIfNecessary();
            } else {
                eventSender.startSendingQueuedEvents();
            }
        }
    }

    /**
     * Stops the subsystems in the reverse of startSystemsAsNecessary's order, after first handling
     * connectivity and the event queue.
     */
    private void stopSystemsAsNecessary() {
        SafetyUtil.assertOnMain();

        if (!initialized) return;

        String appState = appLifecycleManager.getAppState();
        if (StringLookup.lookup(20128).equals(appState)) {
            connectivityManager.stopMonitoring();
        }

        // Event sending stops when not started, when disabled, or when the app is in the state
        // looked up under 20128; the queue is saved only while still started, since a stopping
        // instance saves it in stopAndClearProperties.
        if (!started || disabled || StringLookup.lookup(20128).equals(appLifecycleManager.getAppState())) {
            eventSender.stopSendingQueuedEvents();
            if (started) eventSender.saveToFile();
        }
        // UI is hidden only when not started or disabled, not merely because of the app state.
        if (!started || disabled) uiManager.hideAll();
        // Unlike a stop, disabling discards the queued events instead of keeping them for later.
        if (disabled) {
            // Drop queued events and registered campaigns while disabled:
            eventSender.clear();
            campaignDispatcher.unregisterAll();
        }

        uiManager.stopSystemsAsNecessary();

        pushTokenManager.stopSystemsAsNecessary();

        ScreenImpl.stopSystemsAllScreens();

        globalContext.stopSystemsAsNecessary();
    }

    // Custom status methods:

    boolean isStarted() {
        return started;
    }

    boolean isDisabled() {
        return disabled;
    }

    /**
     * True for an instance built before a successful initialize(), since its disabled flag is
     * forced on, and also while the config disables the SDK.
     */
    boolean isDisabledOrNotInitialized() {
        return !initialized || disabled;
    }

    /**
     * Both conditions must hold: started via start() and not disabled by config.
     */
    boolean isRunning() {
        return started && !disabled;
    }

    boolean isRunningAndNotDesignMode() {
        return isRunning();
    }

    /**
     * Idempotent; once disabled is set, the call to stopSystemsAsNecessary hides the UI, clears
     * the event queue and unregisters all campaigns.
     */
    private void disable() {
        SafetyUtil.assertOnMain();

        if (disabled) return;
        disabled = true;

        Logger.log(
                2000,
                TAG,
                null,
                StringLookup.lookup(20076));

        stopSystemsAsNecessary();
    }

    /**
     * Idempotent; startSystemsAsNecessary does nothing beyond connectivity monitoring until
     * start() has also been called.
     */
    private void enable() {
        SafetyUtil.assertOnMain();

        if (!disabled) return;
        disabled = false;

        Logger.log(
                2000,
                TAG,
                null,
                StringLookup.lookup(20077),
                StringLookup.lookup(20078));

        startSystemsAsNecessary();
    }

    /**
     * Called after every config change. The log threshold and enable/disable go first, then the
     * dependencies re-read the config, and startSystemsAsNecessary runs last so that it sees all
     * of the updated settings.
     */
    private void onConfigUpdate() {
        SafetyUtil.assertOnMain();

        // If present, override the log threshold:
        Integer logThreshold = config.intForKey(StringLookup.lookup(20111));
        if (logThreshold != null) Logger.setLogThreshold(logThreshold);

        // If present, disable or enable accordingly:
        Boolean b = config.boolForKey(StringLookup.lookup(20112));
        // A missing key leaves the current enabled state as it is.
        if (b != null) {
            if (b) {
                disable();
            } else {
                enable();
            }
        }

        // Pick up changes to AppLifecycleManager/Sender/QueuedEventSender:
        if (appLifecycleManager != null) appLifecycleManager.updateConfig();
        if (sender != null) sender.updateConfig();
        if (eventSender != null) eventSender.updateConfig();

        // Update the ignorable class names:
        JSONArray a = config.jsonArrayForKey(StringLookup.lookup(20113));
        ScreenImpl.setIgnorableClassNames(a);

        if (pushTokenManager != null) pushTokenManager.onConfigUpdate();

        Boolean debugHostAppManifestComponents = config.boolForKey(StringLookup.lookup(20114));
        // Passes 1 when the config key is true or the app is a debug or debuggable build, and 0
        // otherwise.
        HostAppUtil.updateManifestComponents(
                Boolean.TRUE.equals(debugHostAppManifestComponents)
                        || HostAppUtil.appIsDebugBuildOrDebuggable() ? 1 : 0);

        startSystemsAsNecessary();
    }

    /**
     * Sends only when all four hold: initialized, layer 1 filled by start(), the config expired,
     * and no request outstanding. Otherwise it returns without logging.
     */
    private void sendConfigRequestIfNecessary() {
        SafetyUtil.assertOnMain();

        if (!initialized
                || config.hasEmptyLayer(1)
                || !config.isExpired()
                || (configRequestUUID != null)) return;

        Logger.log(
                3000,
                TAG,
                null,
                StringLookup.lookup(20125));

        // The stored lastModified value, written by processConfigResponse from the response
        // header, goes along with the request.
        Long lastModified = config.lastModified();
        ArrayList<String> params = buildConfigRequestParams();
        if (params == null) {
            SafetyUtil.assertFail(
                    1000, StringLookup.lookup(20126), null, false);
            return;
        }

        // Note that Sender weakly maintains a reference to our callbacks:
        configRequestUUID =
                sender.requestConfigWithParams(
                        params,
                        lastModified,
                        new WeakReference<>(configSuccessCallback),
                        new WeakReference<>(configFailureCallback));
    }

    /**
     * Maps the HTTP code, using 0 when there is no response, to a config change. 304 clears layer
     * 3 without a follow-up update; 400 and 404 replace layer 3 with a single flag set to true; a
     * success stores the body plus the parsed header date; an exception or no response only logs
     * and leaves the config as it is.
     */
    private void processConfigResponse(Sender.Response response, JSONObject json, Exception e) {
        List<String> l;
        switch (response == null ? 0 : response.code) {
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                Logger.log(4000, TAG, null, StringLookup.lookup(20115));

                // No onConfigUpdate follows, so the settings derived from the config stay as they
                // were.
                config.setConfiguration(new JSONObject(), 3);
                break;

            case HttpURLConnection.HTTP_BAD_REQUEST: // Fall through (400 and 404 are handled alike)
            case HttpURLConnection.HTTP_NOT_FOUND:

                Logger.log(1000, TAG, e, StringLookup.lookup(20120));

                json = new JSONObject();
                // The single key is then applied by onConfigUpdate like any other layer 3 setting.
                JSONUtil.put(json, StringLookup.lookup(20121), Boolean.TRUE);

                config.replaceConfiguration(json, 3);

                onConfigUpdate();
                break;

            default:

                // A missing response (code 0) also lands here, and the config is left untouched.
                if ((e != null) || (response == null)) {
                    Logger.log(1000, TAG, e, StringLookup.lookup(20119));

                    break;
                }

                Logger.log(3000, TAG, null, StringLookup.lookup(20116));

                // An empty body still replaces layer 3, which clears any earlier server values.
                if (json == null) json = new JSONObject();

                // Null headers are tolerated, and only the first value of the header is parsed; if
                // it cannot be parsed, the key is simply omitted.
                l = response.headers != null ? response.headers.get(StringLookup.lookup(20117)) : null;

                if ((l != null) && !l.isEmpty()) {
                    Long lastModified = NetworkingUtil.millisFromHttpDateString(l.get(0));

                    if (lastModified != null)
                        JSONUtil.put(
                                json,
                                StringLookup.lookup(20118),
                                lastModified);
                }

                config.replaceConfiguration(json, 3);

                onConfigUpdate();
                break;
        }
    }

    @Override
    public synchronized String getUserId() {
        return userId;
    }

    @Override
    public synchronized void setUserId(String _userId) {
        // Trimmed first. A value equal to lookup 20196 is rejected and leaves both IDs unchanged;
        // any other value that is not valid clears the user ID and the account ID together.
        _userId = StringUtil.trimString(StringLookup.lookup(20195), _userId);

        if (StringLookup.lookup(20196).equals(_userId)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20197));
            return;
        }

        if (!StringUtil.isValid(_userId)) {
            accountId = null;
            Logger.log(
                    3000,
                    TAG,
                    null,
                    StringLookup.lookup(20198));
            _userId = null;
        }

        userId = _userId;

        // Runs on every accepted change, including a clear, so that the push token update event
        // carries the new user ID.
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        pushTokenManager.enqueuePushTokenUpdateEvent();
                    }
                });
    }

    @Override
    public String getAnonymousId() {
        // Null while disabled or not initialized, even if Config holds an identifier.
        if (isDisabledOrNotInitialized()) return null;
        else return config.uniqueIdentifier();
    }

    @Override
    public void setUserAttribute(String name, String value) {
        // User and account attributes share one pending map, so the same name set through either
        // method overwrites the other.
        setAttributeValue(name, value);
    }

    @Override
    public synchronized String getAccountId() {
        return accountId;
    }

    @Override
    public synchronized void setAccountId(String _accountId) {
        // Mirrors setUserId, except that a value which is not valid clears only the account ID.
        _accountId = StringUtil.trimString(StringLookup.lookup(20191), _accountId);

        if (StringLookup.lookup(20192).equals(_accountId)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20193));
            return;
        }

        if (!StringUtil.isValid(_accountId)) {
            Logger.log(
                    3000,
                    TAG,
                    null,
                    StringLookup.lookup(20194));
            _accountId = null;
        }

        accountId = _accountId;
    }

    @Override
    public void setAccountAttribute(String name, String value) {
        setAttributeValue(name, value);
    }

    @Override
    public void setFirebaseToken(String firebaseToken) {
        // The field is null only on an instance built before a successful initialize(), and the
        // token is then dropped.
        if (pushTokenManager != null) pushTokenManager.handlePushToken(firebaseToken);
    }

    /**
     * Posted to the main thread because attributes is otherwise touched only there, by sendAction
     * and reset.
     */
    private void setAttributeValue(final String _attributeName, final String _attributeValue) {
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        SafetyUtil.assertOnMain();

                        if (isDisabledOrNotInitialized()) return;

                        // Sanitize input:
                        String attributeName =
                                StringUtil.trimString(StringLookup.lookup(91912), _attributeName);
                        String attributeValue =
                                StringUtil.trimString(StringLookup.lookup(91913), _attributeValue);

                        if (!validateAttributeName(attributeName)) {
                            Logger.log(
                                    1000,
                                    TAG,
                                    null,
                                    StringLookup.lookup(91914),
                                    attributeName,
                                    StringLookup.lookup(91915),
                                    attributeValue);
                            return;
                        }

                        // A null value is stored as JSON null, so the next action event carries
                        // the name with an explicit null rather than omitting it.
                        if (attributeValue == null) {
                            JSONUtil.put(attributes, attributeName, JSONObject.NULL);
                            Logger.log(
                                    3000,
                                    TAG,
                                    null,
                                    StringLookup.lookup(91916),
                                    attributeName);
                            return;
                        }

                        // Truncation is keyed by the attribute name, which is passed only as
                        // context.
                        String truncatedAttributeValue =
                                StringUtil.truncate(attributeName, attributeValue);

                        JSONUtil.put(attributes, attributeName, truncatedAttributeValue);

                        Logger.log(
                                3000,
                                TAG,
                                null,
                                StringLookup.lookup(91917),
                                attributeName,
                                StringLookup.lookup(91918),
                                truncatedAttributeValue);
                    }
                });
    }

    /**
     * Rejects invalid names and any name in EventConstants.ALL_OUTGOING, because sendAction merges
     * attributes into the event with putAll and such a name would overwrite one of the event's own
     * keys.
     */
    private boolean validateAttributeName(String attributeName) {
        if (!StringUtil.isValid(attributeName)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20147));
            return false;
        }
        if (EventConstants.ALL_OUTGOING.contains(attributeName)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20148),
                    attributeName);
            return false;
        }
        return true;
    }

    /**
     * Returns true only on the call that processes the launch. While the app is in the state
     * looked up under 20122 it returns false and leaves processedLaunch unset, so a later app
     * state change retries.
     */
    private boolean processLaunchIfNecessary() {
        SafetyUtil.assertOnMain();

        if (!initialized || processedLaunch) return false;

        String appState = appLifecycleManager.getAppState();
        if (StringLookup.lookup(20122).equals(appState)) {
            // Not yet: wait for a later app state change.
            return false;
        }

        processedLaunch = true;

        // Mark the config expired and request a fresh one:
        config.setExpired();
        sendConfigRequestIfNecessary();

        Boolean b = config.boolForKey(StringLookup.lookup(20123));

        // The action is tracked only when the config flag is explicitly true.
        if ((b != null) && b) globalContext.trackAction(StringLookup.lookup(20124));

        return true;
    }

    /**
     * Runs inside startSystemsAsNecessary. It acts only when the app's version code differs from
     * the one stored in layer 2 and both install and upgrade dates are known; any missing value
     * returns before anything is stored.
     */
    private void trackInstallOrUpgradeAsNecessary() {
        SafetyUtil.assertOnMain();

        if (!isRunningAndNotDesignMode()) return;

        Integer versionCode = HostAppUtil.appVersionCode();
        if (versionCode == null) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    StringLookup.lookup(20129));
            return;
        }

        if (versionCode.equals(config.intForKey(StringLookup.lookup(20130)))) return;

        Long upgradedDate = HostAppUtil.appUpgradedDateInMillis();
        if (upgradedDate == null) return;

        Long installDate = HostAppUtil.appInstallDateInMillis();
        if (installDate == null) return;

        // New version code: remember it so it is only tracked once.
        JSONObject json = new JSONObject();
        JSONUtil.put(json, StringLookup.lookup(20130), versionCode);
        // Stored before the tracking flag is checked, so this version code is handled at most once
        // even when tracking is switched off.
        config.setConfiguration(json, 2);

        Boolean b = config.boolForKey(StringLookup.lookup(20131));

        if ((b == null) || !b) return;

        // The upgrade time must exceed the install time by more than 1000 ms: install 1,000,000
        // and upgrade 1,000,500 gives 1,000,500 > 1,001,000, which is false, so action 20133 is
        // tracked.
        if (upgradedDate > (installDate + 1000)) globalContext.trackAction(StringLookup.lookup(20132));
        else globalContext.trackAction(StringLookup.lookup(20133));
    }

    /**
     * Reacts in two independent steps: first to the new state (20103 refreshes config and may
     * track an action), then to the old state, which decides whether to start or stop the
     * subsystems.
     */
    private void onAppStateChange(String oldState, String newState) {
        SafetyUtil.assertOnMain();

        if (!initialized) return;

        if (StringLookup.lookup(20103).equals(newState)) {
            // When launch processing has already run, the config is still expired and refreshed,
            // so each entry into this state requests new config.
            if (!processLaunchIfNecessary()) {
                config.setExpired();
                sendConfigRequestIfNecessary();
            }
            if (!disabled) {
                Logger.log(
                        4000,
                        TAG,
                        null,
                        StringLookup.lookup(20104));

                Boolean b = config.boolForKey(StringLookup.lookup(20105));

                if ((b != null) && b) globalContext.trackAction(StringLookup.lookup(20106));
            }
        }

        if (StringLookup.lookup(20108).equals(oldState)) {
            startSystemsAsNecessary();
        } else if (StringLookup.lookup(20103).equals(oldState)) {
            if (!disabled) {
                Boolean b = config.boolForKey(StringLookup.lookup(20109));

                if ((b != null) && b) globalContext.trackAction(StringLookup.lookup(20110));
            }

            stopSystemsAsNecessary();
        } else if (StringLookup.lookup(20107).equals(oldState)) {
            // Stops only when running; when disabled or not started, the subsystems were already
            // stopped by the step that changed that state.
            if (isRunning()) stopSystemsAsNecessary();
        }
    }

    // Public event methods:

    @Override
    public boolean processIntent(Intent intent) {
        // Returns true as soon as the scheme matches, before the URI is handled; the real handling
        // is posted to the main thread, so its outcome cannot be reported to the caller.
        if (intent == null) return false;

        final Uri data = intent.getData();
        if ((data == null)
                || (data.getScheme() == null)
                || !data.getScheme()
                .toLowerCase(Constants.LOCALE_POSIX)
                .startsWith(StringLookup.lookup(20169))) {

            return false;
        }

        // Handle the URI asynchronously on the main thread:
        SafetyUtil.runOnMain(
                new SafetyUtil.SafeRunnable() {
                    @Override
                    public void runImpl() {
                        if (!initialized) return;

                        // A single path segment under the matching host sets the test experience ID;
                        // anything else just shows an alert with the URI.
                        String host = data.getHost();

                        // The host match ignores case, and there must be exactly one path segment;
                        // a URI with a path of two segments, for example, shows the alert instead.
                        if (StringLookup.lookup(91850).equalsIgnoreCase(host)
                                && (data.getPathSegments().size() == 1)) {
                            updateTestExperienceId(data.getLastPathSegment(), false);
                        } else {
                            String msg =
                                    StringLookup.lookup(91851) + data;
                            uiManager.showOrReplaceAlert(
                                    StringLookup.lookup(91852), msg);
                        }
                    }
                });

        return true;
    }

    /**
     * Sorts the trimmed input into null, two special values, or a candidate checked by
     * validateTestExperienceId. It decides on an alert message and whether to apply the ID, and
     * when applying it replaces any pending auto-clear timer.
     */
    private void updateTestExperienceId(String _testId, boolean _isAutomatic) {
        SafetyUtil.assertOnMain();

        if (!initialized) return;

        String testId = StringUtil.trimString(StringLookup.lookup(20136), _testId);
        String message;
        boolean isRun;
        // Parse testId:
        if (testId == null) {
            message = StringLookup.lookup(20143);
            isRun = true;
        } else if (StringLookup.lookup(20137).equals(testId.toLowerCase(Constants.LOCALE_POSIX))) {
            message = StringLookup.lookup(20143);
            isRun = true;
            testId = null;
        } else if (StringLookup.lookup(20138).equals(testId.toLowerCase(Constants.LOCALE_POSIX))) {
            message = StringLookup.lookup(20139);
            isRun = true;
            testId = StringLookup.lookup(20140);
        } else {
            String validTestId = validateTestExperienceId(testId);
            // An invalid candidate only produces an alert; the current ID and its timer are left
            // as they are.
            if (validTestId == null) {
                message = StringLookup.lookup(20142) + testId;
                isRun = false;
            } else {
                message = StringLookup.lookup(20141) + validTestId;
                testId = validTestId;
                isRun = true;
            }
        }

        // If disabled, show a message but don't make any internal changes:
        if (disabled) {
            message = StringLookup.lookup(20144);
            isRun = false;
        }

        // Display appropriate alert:
        if (_isAutomatic && (testId == null || testId.equals(testExperienceId))) {
            if (testExperienceId != null && !testExperienceId.equals(testId)) {
                uiManager.showOrReplaceAlert(
                        StringLookup.lookup(20145), message);
            }
        } else {
            uiManager.showOrReplaceAlert(
                    StringLookup.lookup(20145), message);
        }

        if (!isRun) return;

        testExperienceId = testId;

        // Cancelled and nulled before any new timer is made, so at most one timer is ever pending.
        if (clearTestExperienceIdTimer != null) clearTestExperienceIdTimer.cancel();

        clearTestExperienceIdTimer = null;

        if (testId != null) {
            Long l = config.longForKey(StringLookup.lookup(20146));

            if (l == null) return;

            // The config value is taken as seconds; for example, 600 becomes a 600000 ms delay. A
            // missing value or a value of 0 or below schedules no auto-clear.
            l *= 1000; // Convert to milliseconds for Android methods, which use them

            if (l > 0) {
                clearTestExperienceIdTimer =
                        new SafetyUtil.Timer(
                                SafetyUtil.sMainHandler,
                                new SafetyUtil.SafeRunnable() {
                                    @Override
                                    public void runImpl() {
                                        SafetyUtil.assertOnMain();

                                        // A timer that was cancelled or replaced finds the field
                                        // changed and does nothing.
                                        if (clearTestExperienceIdTimer == null) return;

                                        clearTestExperienceIdTimer.cancel();
                                        clearTestExperienceIdTimer = null;

                                        testExperienceId = null;

                                        uiManager.showOrReplaceAlert(
                                                StringLookup.lookup(92014),
                                                StringLookup.lookup(92015));
                                    }
                                });
                clearTestExperienceIdTimer.restartWithDelay(l);
            }
        }
    }

    /**
     * Accepts exactly five alphanumeric characters after trimming: "a1b2c" passes, while "a1b2" or
     * "a1b2-" is logged and yields null.
     */
    private static String validateTestExperienceId(String _testId) {
        _testId = StringUtil.trimString(StringLookup.lookup(20149), _testId);
        if ((_testId != null)
                && (_testId.length() == 5)
                && StringUtil.onlyAlphaNumericCharsInString(_testId)) {
            return _testId;
        }
        Logger.log(
                2000,
                StringLookup.lookup(20151),
                null,
                StringLookup.lookup(20150),
                _testId);
        return null;
    }

    /**
     * Builds the full event parameters, then adds category and action, then the pending
     * attributes, then _additionalParams. Since later puts win, extra parameters override
     * attributes and base fields with the same key.
     */
    void sendAction(
            final String _category, final String _action, final JSONObject _additionalParams) {
        SafetyUtil.assertOnMain();

        if (isDisabledOrNotInitialized()) return;

        // Sanitize input (sendAction is pretty simple):
        if (!StringUtil.isValid(_category) || !StringUtil.isValid(_action)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20176),
                    _category,
                    StringLookup.lookup(20177),
                    _action);
            return;
        }

        Logger.log(
                3000,
                StringLookup.lookup(20173),
                null,
                StringLookup.lookup(20172),
                _category,
                StringLookup.lookup(20170),
                _action,
                StringLookup.lookup(20171));

        JSONObject event = buildFullEventParams();
        // Returns null when no unique identifier exists; the attributes are then kept for the next
        // action.
        if (event == null) return;

        JSONUtil.put(event, StringLookup.lookup(20174), _category);
        JSONUtil.put(event, StringLookup.lookup(20175), _action);

        if (attributes.length() > 0) {
            JSONUtil.putAll(event, attributes);
            attributes = new JSONObject();
        }

        if (_additionalParams != null) {
            JSONUtil.putAll(event, _additionalParams);
        }

        eventSender.addEvent(event);
    }

    /**
     * Unlike sendAction, this also requires started and a positive duration, and it uses base
     * parameters without the test experience ID.
     */
    void sendPingForItem(final String _itemId, long _durationMillis) {
        SafetyUtil.assertOnMain();

        if (isDisabledOrNotInitialized()) return;

        if (!StringUtil.isValid(_itemId) || (_durationMillis <= 0)) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    StringLookup.lookup(20190),
                    Long.toString(_durationMillis),
                    StringLookup.lookup(20183),
                    _itemId);
            return;
        }

        if (!started) {
            Logger.log(
                    2000,
                    TAG,
                    null,
                    StringLookup.lookup(20184),
                    Long.toString(_durationMillis),
                    StringLookup.lookup(20183),
                    _itemId);
            return;
        }

        JSONObject event = buildBaseParams();
        if (event == null) return;

        JSONUtil.put(event, StringLookup.lookup(20185), _itemId);
        JSONUtil.put(event, StringLookup.lookup(20186), _durationMillis);
        JSONUtil.put(event, StringLookup.lookup(20187), StringLookup.lookup(20188));

        Logger.log(
                3000,
                TAG,
                null,
                StringLookup.lookup(20189),
                Long.toString(_durationMillis),
                StringLookup.lookup(20183),
                _itemId);

        eventSender.addEvent(event);
    }

    void sendCampaignStats(final String _campaignId, boolean _isDefaultView) {
        SafetyUtil.assertOnMain();

        if (isDisabledOrNotInitialized()) return;

        // An invalid campaign ID is dropped without logging.
        if (!StringUtil.isValid(_campaignId)) return;

        JSONObject event = buildBaseParams();
        if (event == null) return;

        JSONUtil.put(event, StringLookup.lookup(20178), _campaignId);
        JSONUtil.put(event, StringLookup.lookup(20179), StringLookup.lookup(20180));
        // The extra pair is added only for the default view.
        if (_isDefaultView) JSONUtil.put(event, StringLookup.lookup(20181), StringLookup.lookup(20182));

        eventSender.addEvent(event);
    }

    /**
     * For each element of the reply array: non-objects are logged and skipped, a properties string
     * is stored in config layer 2, a non-zero status code is logged with its label, and any
     * campaigns are built and passed to CampaignDispatcher.
     */
    private void handleEventResponses(JSONArray responses) {
        SafetyUtil.assertOnMain();

        if (isDisabledOrNotInitialized()) {
            return;
        }

        String tag = StringLookup.lookup(20079);

        // Responses that arrive after stopping are ignored:
        if (!started) {
            Logger.log(
                    4000,
                    tag,
                    null,
                    StringLookup.lookup(20080));
            return;
        }

        for (int i = 0; i < responses.length(); i++) {
            JSONObject response = JSONUtil.arrayGetJSONObject(responses, i);
            if (response == null) {
                Object o = JSONUtil.arrayGet(responses, i);
                String kind = o == null ? null : o.getClass().getCanonicalName();
                Logger.log(
                        1000,
                        tag,
                        null,
                        StringLookup.lookup(20082),
                        kind,
                        StringLookup.lookup(20081),
                        responses.toString());
                continue;
            }

            // Apply any returned value to the config first, before processing campaigns:
            String properties = JSONUtil.getString(response, StringLookup.lookup(20083));

            if (StringUtil.isValid(properties)) {
                JSONObject json = new JSONObject();
                JSONUtil.put(json, StringLookup.lookup(20084), properties);
                // Stored with setConfiguration and without onConfigUpdate, so only later reads of
                // that key see the new value.
                config.setConfiguration(json, 2);
            }

            Integer valid = JSONUtil.getInteger(response, StringLookup.lookup(20085));
            JSONArray messages = JSONUtil.getJSONArray(response, StringLookup.lookup(20086));

            // A missing code or 0 counts as success, with nothing logged.
            if (valid != null && valid != 0) {
                String value;
                switch (valid) {
                    case 1:
                        value = StringLookup.lookup(20091);
                        break;
                    case 2:
                        value = StringLookup.lookup(20090);
                        break;
                    case 3:
                        value = StringLookup.lookup(20089);
                        break;
                    case 4:
                        Logger.log(
                                3000,
                                tag,
                                null,
                                StringLookup.lookup(20088));
                        // This continue applies to the outer for loop, so status 4 logs and skips
                        // the campaigns in this response; the other codes log an error and still
                        // process them.
                        continue;
                    case 5:
                        value = StringLookup.lookup(20087);
                        break;
                    default:
                        // Unknown codes are logged by their number.
                        value = valid.toString();
                        break;
                }
                String errorMessage =
                        StringLookup.lookup(20092);
                if (messages != null)
                    Logger.log(
                            1000,
                            tag,
                            null,
                            errorMessage,
                            value,
                            StringLookup.lookup(20093),
                            messages.toString());
                else
                    Logger.log(
                            1000,
                            tag,
                            null,
                            errorMessage,
                            value,
                            StringLookup.lookup(20094));
            }

            // Process included campaigns:
            JSONArray campaigns = JSONUtil.getJSONArray(response, StringLookup.lookup(20095));

            if (campaigns == null) continue;

            for (int j = 0; j < campaigns.length(); j++) {
                JSONObject data = JSONUtil.arrayGetJSONObject(campaigns, j);
                if (data == null) {
                    Object o = JSONUtil.arrayGet(campaigns, j);
                    String kind = o == null ? null : o.getClass().getCanonicalName();
                    Logger.log(
                            2000,
                            StringLookup.lookup(20097),
                            null,
                            StringLookup.lookup(20096),
                            kind);
                    continue;
                }
                CampaignImpl campaign = CampaignImpl.campaignWithJSON(data);
                // Campaigns that campaignWithJSON cannot build are skipped without logging.
                if (campaign == null) continue;

                campaignDispatcher.handleCampaign(campaign);
            }
        }
    }

    @Override
    public Context getGlobalContext() {
        // Null while disabled or not initialized, even though the field may hold a context.
        if (isDisabledOrNotInitialized()) return null;
        return globalContext;
    }

    @Override
    public Screen getScreenForActivity(Activity activity) {
        return ScreenImpl.forActivity(activity);
    }

    /**
     * Builds the parameters in a fixed order: lookup 20069, package name, version name, then
     * lookup 20073. A missing value is left out and logged, which shifts the later ones forward,
     * so without a version name the list has three entries.
     */
    private ArrayList<String> buildConfigRequestParams() {
        ArrayList<String> ret = new ArrayList<>();
        ArrayList<String> warnings = new ArrayList<>();

        String s = StringLookup.lookup(20069);
        if (StringUtil.isValid(s)) {
            ret.add(s);
        } else {
            warnings.add(StringLookup.lookup(20070));
        }

        String packageName = HostAppUtil.packageName();
        if (StringUtil.isValid(packageName)) ret.add(packageName);
        else warnings.add(StringLookup.lookup(20071));

        String appVersionName = HostAppUtil.appVersionName();
        if (StringUtil.isValid(appVersionName)) ret.add(appVersionName);
        else warnings.add(StringLookup.lookup(20072));

        ret.add(StringLookup.lookup(20073));
        if (!warnings.isEmpty())
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20074),
                    warnings.toString());

        return ret;
    }

    private JSONObject buildFullEventParams() {
        SafetyUtil.assertOnMain();

        JSONObject json = buildBaseParams();
        if (json == null) return null;

        // Add any testExperienceId to the parameters:
        String testId = testExperienceId;
        if (StringUtil.isValid(testId)) JSONUtil.put(json, StringLookup.lookup(20075), testId);

        return json;
    }

    /**
     * Shared by all three event builders. It returns null when the Config holds no valid unique
     * identifier, and each caller then drops its event.
     */
    JSONObject buildBaseParams() {
        SafetyUtil.assertOnMain();

        JSONObject json = new JSONObject();

        JSONUtil.put(json, StringLookup.lookup(20152), StringLookup.lookup(20153));
        JSONUtil.put(json, StringLookup.lookup(20154), StringLookup.lookup(20155));

        String value = config.uniqueIdentifier();
        if (!StringUtil.isValid(value)) {
            Logger.log(
                    1000,
                    TAG,
                    null,
                    StringLookup.lookup(20168));
            return null;
        }
        JSONUtil.put(json, StringLookup.lookup(20156), value);

        if (StringUtil.isValid(value = config.stringForKey(StringLookup.lookup(20157))))
            JSONUtil.put(json, StringLookup.lookup(20158), value);

        if (StringUtil.isValid(value = userId)) JSONUtil.put(json, StringLookup.lookup(20159), value);
        else JSONUtil.put(json, StringLookup.lookup(20160), StringLookup.lookup(20161));

        if (StringUtil.isValid(value = accountId)) JSONUtil.put(json, StringLookup.lookup(20162), value);

        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is added only when the clock reads above 0.
        if (currentTimeMillis > 0) JSONUtil.put(json, StringLookup.lookup(20163), currentTimeMillis);

        if (StringUtil.isValid(value = DeviceUtil.machine())) JSONUtil.put(json, StringLookup.lookup(20164), value);

        if (StringUtil.isValid(value = DeviceUtil.osVersion())) JSONUtil.put(json, StringLookup.lookup(20165), value);

        String appIdentifier = HostAppUtil.packageName();
        String appVersionString = HostAppUtil.appVersionName();
        // The version is added only together with a valid package name.
        if (StringUtil.isValid(appIdentifier)) {
            JSONUtil.put(json, StringLookup.lookup(20166), appIdentifier);
            if (StringUtil.isValid(appVersionString))
                JSONUtil.put(json, StringLookup.lookup(20167), appVersionString);
        }

        return json;
    }
}
