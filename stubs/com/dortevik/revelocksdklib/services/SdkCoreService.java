// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.AutoLogoutAction;
import com.dortevik.revelocksdklib.ConnectivityStatus;
import com.dortevik.revelocksdklib.SdkDebugValues;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import org.json.JSONObject;

/**
 * The running SDK: holds the session identifiers, starts the collectors and the event queue, and
 * routes fields, touches and typing events to them.
 */
@Injectable
public class SdkCoreService {

    public interface StartCallback {
        void onStarted();
    }

    private final TaskExecutor executor;
    private final SessionState session;
    private final EventQueue eventQueue;
    private final RemoteConfig config;
    private final SdkDebugValues debugValues;
    private final BiometricsCollector biometrics;
    private final KeystrokeMonitor keystrokes;
    private final AutoLogoutService autoLogout;
    private volatile ServiceState state = ServiceState.STARTING;
    private String customerId;
    private String position;

    @Inject
    public SdkCoreService(TaskExecutor executor, SessionState session, EventQueue eventQueue, RemoteConfig config,
            SdkDebugValues debugValues, BiometricsCollector biometrics, KeystrokeMonitor keystrokes,
            AutoLogoutService autoLogout) {
        this.executor = executor;
        this.session = session;
        this.eventQueue = eventQueue;
        this.config = config;
        this.debugValues = debugValues;
        this.biometrics = biometrics;
        this.keystrokes = keystrokes;
        this.autoLogout = autoLogout;
    }

    public void start(StartCallback callback) {
        executor.start();
        eventQueue.start();
        biometrics.start();
        keystrokes.start();
        autoLogout.begin();
        state = ServiceState.RUNNING;
        if (callback != null) {
            callback.onStarted();
        }
    }

    public void stop() {
        if (state == ServiceState.STOPPED) {
            return;
        }
        state = ServiceState.STOPPED;
        autoLogout.finish();
        keystrokes.stop();
        biometrics.stop();
        eventQueue.stop();
        executor.stop();
    }

    public ServiceState getState() {
        return state;
    }

    public boolean isActive() {
        return state == ServiceState.RUNNING;
    }

    public SdkStatusService.SdkStatus getSdkStatus() {
        return SdkStatusService.of(state, config.hasConfig());
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setSessionId(String sessionId) {
        session.setAccessToken(sessionId);
    }

    public void setUserId(String userId) {
        session.setUserId(userId);
    }

    public void registerInputField(TextView field, String name) {
        biometrics.watchField(field, name);
        keystrokes.attachWatcher(field, name);
    }

    public void registerTextField(TextView field, String name) {
        keystrokes.attachWatcher(field, name);
    }

    public void setAutoLogoutAction(AutoLogoutAction action) {
        autoLogout.setLogoutAction(action);
    }

    public void dispatchTouch(MotionEvent event) {
        GlobalTouchService.dispatch(event);
    }

    public void handleCordovaTypingEvent(JSONObject event) {
        keystrokes.handleEvent(event);
    }

    public void clearSessionData() {
        biometrics.reset();
        eventQueue.clear();
        session.reset();
    }

    public ConnectivityStatus getConnectivityStatus() {
        return ConnectivityChecker.Companion.getConnectivityStatus();
    }

    public void refreshSession() {
        eventQueue.tryFlush(false);
    }

    public SdkDebugValues getDebugValues() {
        return debugValues;
    }
}
