/*
 * Follows activities through the Application lifecycle callbacks and keeps one SdkStatusProvider
 * per activity, created lazily as a DortevikSdk with the current customer id. Settings such as
 * ids, proxies, fields and the logout action are stored on the manager and also pushed at once to
 * the current activity's session; attachSession replays all of the stored values onto a session
 * when it is attached. A session is attached only while protection is started and its activity is
 * visible. startProtection attaches the current activity if it is visible, and onActivityResumed
 * attaches each later one, wrapping the window callback so that touches reach the session.
 * onActivityStopped and stopProtection stop sessions and put back the original window callback.
 * The weak maps and sets let activities and views be garbage-collected without explicit removal.
 */
package com.dortevik.revelocksdklib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import android.view.Window;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Internal activity lifecycle manager that tracks per-activity SDKs and automatically
 * applies configured values and touch events to the active activity session.
 */
public class SdkLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Each stored value is replayed onto a session by attachSession; the matching setter also
     * pushes it to the current session right away.
     */
    public String sessionId;
    public String userId;
    public String position;
    public String activeDefenseProxy;
    public String customerId;
    public String configurationServiceProxy;
    public String httpProxy;
    public TextView usernameField;
    public TextView passwordField;
    public AutoLogoutAction autoLogoutAction;
    public Pair<String, String> httpHeader;

    /**
     * Keys are weak, so a collected activity drops its session even if onActivityDestroyed never
     * ran.
     */
    public final Map<Activity, SdkStatusProvider> sessionsByActivity = new WeakHashMap<>();
    /**
     * Registered views with their regex, replayed onto every session attached later. Registering
     * the same view again replaces its regex.
     */
    public final Map<TextView, String> textFields = new WeakHashMap<>();
    public boolean supportLogsEnabled = false;
    /**
     * Activities whose session is attached now. Set.add returning false is what stops
     * attachSession from running twice for one activity.
     */
    private final Set<Activity> attachedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    /**
     * Activities between onActivityStarted and onActivityStopped; startProtection attaches the
     * current activity only when it is in this set.
     */
    private final Set<Activity> visibleActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    /**
     * The last resumed activity, used by getCurrentSession. It is not cleared when that activity
     * stops or is destroyed.
     */
    public Activity currentActivity;
    /**
     * Gates attaching: onActivityResumed attaches a session only while this is true.
     */
    public boolean started = false;


    public void setCustomerId(String customerId) {
        // Only the current session gets the new id now. Sessions of other activities get it when
        // attachSession runs for them, and sessions created after this call are built with it.
        this.customerId = customerId;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setCustomerId(customerId);
        }
    }

    /**
     * Called lazily from the lifecycle callbacks and reads customerId at that moment. A session
     * created before setCustomerId is built with the older value, possibly null, and gets the new
     * one only from a later set or attach.
     */
    public SdkStatusProvider createSession() {
        // Create a new instance of DortevikSdk
        return new DortevikSdk(customerId);
    }

    public void setPosition(String positionId) {
        position = positionId;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setPosition(positionId);
        }
    }

    public void setActiveDefenseProxy(String activeDefenseProxyValue) {
        activeDefenseProxy = activeDefenseProxyValue;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setHttpProxyForActiveDefense(activeDefenseProxyValue);
        }
    }

    public void setConfigurationServiceProxy(String configurationServiceProxyValue) {
        configurationServiceProxy = configurationServiceProxyValue;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setHttpProxyForConfigurationService(configurationServiceProxyValue);
        }
    }

    public void setHttpProxy(String httpProxyValue) {
        httpProxy = httpProxyValue;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setHttpProxy(httpProxyValue);
        }
    }

    public void setSessionId(String sessionIdValue) {
        sessionId = sessionIdValue;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setSessionId(sessionIdValue);
        }
    }

    public void setUserId(String userIdValue) {
        userId = userIdValue;
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setUserId(userIdValue);
        }
    }

    public String getPosition() {
        return position;
    }

    public String getActiveDefenseProxy() {
        return activeDefenseProxy;
    }

    public String getConfigurationServiceProxy() {
        return configurationServiceProxy;
    }

    public String getHttpProxy() {
        return httpProxy;
    }

    public Map<Activity, SdkStatusProvider> getSessionsByActivity() {
        return sessionsByActivity;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Map<TextView, String> getTextFields() {
        return textFields;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getLocalClassName();

        // We create a new session for this activity if one doesn't already exist
        if (!sessionsByActivity.containsKey(activity)) {
            sessionsByActivity.put(activity, createSession());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getLocalClassName();
        // The session is removed without stop() being called on it; sessions are stopped in
        // onActivityStopped.
        sessionsByActivity.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getLocalClassName();
    }

    @Override
    // The activity is now visible to the user
    public void onActivityResumed(Activity activity) {
        activity.getLocalClassName();

        // We create a new session for this activity if one doesn't already exist
        if (!sessionsByActivity.containsKey(activity)) {
            sessionsByActivity.put(activity, createSession());
        }

        // The resumed activity becomes current, so setters called from now on reach its session.
        currentActivity = activity;
        visibleActivities.add(activity);
        // The add() result prevents a second attach when the activity resumes again without
        // stopping in between, for example after onActivityPaused, which leaves the activity in
        // the attached set.
        if (started && attachedActivities.add(activity)) {
            attachSession(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getLocalClassName();
    }


    @Override
    // This is always called at least once before onResumed
    public void onActivityStarted(Activity activity) {
        activity.getLocalClassName();
        visibleActivities.add(activity);

        // We create a new session for this activity if one doesn't already exist
        if (!sessionsByActivity.containsKey(activity)) {
            sessionsByActivity.put(activity, createSession());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getLocalClassName();

        // Removing the activity from both sets means that, while protection is started, the next
        // resume attaches it again with a new window wrapper.
        visibleActivities.remove(activity);
        attachedActivities.remove(activity);
        SdkStatusProvider session = sessionsByActivity.get(activity);
        // Stopping and unhooking happen only while started. When protection is not started,
        // stopProtection has already stopped the sessions and unhooked the windows.
        if (started && session != null) {
            session.stop();
            Window window = activity.getWindow();
            Window.Callback existingCallback = window.getCallback();
            // The callback is put back only if this manager's wrapper is the outermost one. If
            // something else wrapped the window later, the callback is left as it is.
            if (existingCallback instanceof WindowCallbackWrapper) {
                WindowCallbackWrapper wrapper = (WindowCallbackWrapper) existingCallback;
                Window.Callback originalCallback = wrapper.getWrappedCallback();
                window.setCallback(originalCallback);
            }
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Calling this again while started does nothing. If no activity has resumed yet, or the
     * current activity is stopped, attaching waits for the next onActivityResumed.
     */
    public void startProtection() {
        if (!started) {
            started = true;
            // Before any resume, currentActivity is null and contains returns false, so attaching
            // waits for onActivityResumed.
            if (visibleActivities.contains(currentActivity) && attachedActivities.add(currentActivity)) {
                attachSession(currentActivity);
            }
        }
    }

    public void stopProtection() {
        // Clearing attachedActivities lets every activity be attached again after a later
        // startProtection. Every tracked session is stopped and unhooked, including sessions that
        // were never attached.
        if (!started) return;
        started = false;
        attachedActivities.clear();
        for (Map.Entry<Activity, SdkStatusProvider> entry : sessionsByActivity.entrySet()) {
            Activity activity = entry.getKey();
            SdkStatusProvider session = entry.getValue();
            session.stop();
            unhookWindowCallback(activity);
        }
    }


    // Unlike the other proxy settings, this value is not kept for sessions attached later.
    public void setControlFlowProxy(String pathNameSuffix) {
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.setHttpProxyForControlFlow(pathNameSuffix);
        }
    }



    public void registerUsernameField(TextView tf) {
        // The field is stored so that attachSession can register it with sessions attached later.
        usernameField = tf;
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.registerUsernameField(tf);
        }
    }

    public void setAutoLogoutAction(AutoLogoutAction action) {
        autoLogoutAction = action;
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.setAutoLogoutAction(action);
        }
    }

    public ConnectivityStatus getConnectivityStatus() {
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            return session.getConnectivityStatus();
        }
        // With no current session, this returns a new ConnectivityStatus instead of null.
        return new ConnectivityStatus();
    }

    public SdkStatusProvider getCurrentSession() {
        // Returns null when no activity has resumed yet, or when the current activity's session
        // was removed by onActivityDestroyed.
        SdkStatusProvider session = null;
        if (currentActivity != null) {
            session = sessionsByActivity.get(currentActivity);
        }
        return session;
    }

    public String getCustomerId() {
        return customerId;
    }

    public AutoLogoutAction getAutoLogoutAction() {
        return autoLogoutAction;
    }

    public final void attachSession(Activity activity) {
        // Every stored setting is applied before the window is hooked and start is called, so the
        // session starts with the full configuration. An activity with no session does nothing.
        SdkStatusProvider session = sessionsByActivity.get(activity);

        if (session != null) {
            session.setPosition(position);
            session.setSessionId(sessionId);
            session.setUserId(userId);
            session.setCustomerId(customerId);
            session.setHttpProxy(httpProxy);
            session.setHttpProxyForActiveDefense(activeDefenseProxy);
            session.setHttpProxyForConfigurationService(configurationServiceProxy);
            session.setAutoLogoutAction(autoLogoutAction);
            session.enableSupportLogs(supportLogsEnabled);
            // A header is applied only if setHttpHeader has been called.
            if (httpHeader != null) {
                session.setHttpHeader(httpHeader.first, httpHeader.second);
            }

            for (Map.Entry<TextView, String> entry : textFields.entrySet()) {
                TextView textView = entry.getKey();
                String regex = entry.getValue();
                session.registerTextField(textView, regex);
            }

            if (usernameField != null) {
                session.registerUsernameField(usernameField);
            }

            if (passwordField != null) {
                session.registerPasswordField(passwordField);
            }

            Window window = activity.getWindow();
            Window.Callback existingCallback = window.getCallback();
            // The existing callback is wrapped rather than replaced, so the activity still gets
            // every event; the wrapper only copies touches to the session.
            WindowCallbackWrapper callbackWrapper = new WindowCallbackWrapper(existingCallback, session);
            window.setCallback(callbackWrapper);
            // start is called last, after all settings and the window hook are in place.
            session.start(activity);
        }
    }

    public TextView getPasswordField() {
        return passwordField;
    }

    public TextView getUsernameField() {
        return usernameField;
    }

    /**
     * Same unwrapping as in onActivityStopped: it restores the callback only when this manager's
     * wrapper is the outermost one.
     */
    public final void unhookWindowCallback(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback existingCallback = window.getCallback();
        if (existingCallback instanceof WindowCallbackWrapper) {
            WindowCallbackWrapper wrapper = (WindowCallbackWrapper) existingCallback;
            Window.Callback originalCallback = wrapper.getWrappedCallback();
            window.setCallback(originalCallback);
        }
    }

    public void registerTextField(TextView tf, String regex) {
        // Views are weak keys, so a view that is collected drops out and is not replayed.
        textFields.put(tf, regex);
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.registerTextField(tf, regex);
        }
    }

    public void registerPasswordField(TextView passwordField) {
        this.passwordField = passwordField;
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.registerPasswordField(passwordField);
        }
    }

    /**
     * This method is specific to Cordova.
     * @param message JSON object describing the typing event
     */
    public void handleCordovaTypingEvent(JSONObject message) {
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.handleCordovaTypingEvent(message);
        }
    }

    public void clearSessionData() {
        // Only the session and user ids are cleared; customer id, position and proxies stay stored
        // and are replayed on the next attach. Every tracked session is cleared, not just the
        // current one.
        sessionId = null;
        userId = null;
        for (SdkStatusProvider session : sessionsByActivity.values()) {
            session.clearSessionData();
        }
    }

    /**
     * @param enabled true: enable support logs, false - disable support logs
     */
    public void enableSupportLogs(boolean enabled) {
        // Stored so that attachSession can pass it to sessions attached later.
        supportLogsEnabled = enabled;
        SdkStatusProvider session = getCurrentSession();
        if (session != null) {
            session.enableSupportLogs(enabled);
        }
    }

    public void setHttpHeader(String key, String value) {
        // Only one header is kept; each call replaces the pair that later attaches will replay.
        httpHeader = new Pair<>(key, value);
        SdkStatusProvider currentSession = getCurrentSession();
        if (currentSession != null) {
            currentSession.setHttpHeader(key, value);
        }
    }
}
