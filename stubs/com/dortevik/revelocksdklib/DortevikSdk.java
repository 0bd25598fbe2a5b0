// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.services.GlobalTouchService;
import com.dortevik.revelocksdklib.services.RemoteConfig;
import com.dortevik.revelocksdklib.services.SdkStatusService;
import com.dortevik.revelocksdklib.utils.Logger2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One session: start runs SdkBootstrap for the activity's application; the identifiers and fields
 * given before the instance is ready are kept and handed over once it is.
 */
public class DortevikSdk implements SdkStatusProvider, SdkBootstrap.SdkReadyListener {

    static final String USERNAME_FIELD = "username";
    static final String PASSWORD_FIELD = "password";

    private String customerId;
    private String sessionId;
    private String userId;
    private String position;
    private AutoLogoutAction autoLogoutAction;
    private final List<Object[]> pendingFields = new ArrayList<>();
    private SdkBootstrap.SdkHandle handle;
    private volatile SdkBootstrap.SdkInstance instance;

    public DortevikSdk(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public synchronized void start(Activity activity) {
        if (handle == null || handle.isStopped()) {
            handle = new SdkBootstrap().start(activity.getApplicationContext(), this);
        }
    }

    @Override
    public void onReady(SdkBootstrap.SdkInstance ready) {
        List<Object[]> fields;
        synchronized (this) {
            instance = ready;
            fields = new ArrayList<>(pendingFields);
            pendingFields.clear();
        }
        if (customerId != null) ready.setCustomerId(customerId);
        if (sessionId != null) ready.setSessionId(sessionId);
        if (userId != null) ready.setUserId(userId);
        if (position != null) ready.setPosition(position);
        if (autoLogoutAction != null) ready.setAutoLogoutAction(autoLogoutAction);
        for (Object[] f : fields) {
            register((TextView) f[0], (String) f[1], (Boolean) f[2]);
        }
    }

    @Override
    public synchronized void stop() {
        if (handle != null) {
            handle.stop();
        }
        instance = null;
    }

    @Override
    public void clearSessionData() {
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.clearSessionData();
    }

    @Override
    public void enableSupportLogs(boolean enable) {
        Logger2.setInfoEnabled(enable);
    }

    @Override
    public ConnectivityStatus getConnectivityStatus() {
        SdkBootstrap.SdkInstance i = instance;
        return i != null ? i.getConnectivityStatus() : new ConnectivityStatus();
    }

    @Override
    public SdkDebugValues getDebugValues() {
        SdkBootstrap.SdkInstance i = instance;
        return i != null ? i.getDebugValues() : null;
    }

    @Override
    public SdkStatusService.SdkStatus getSdkStatus() {
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) {
            return i.getSdkStatus();
        }
        return handle == null || handle.isStopped() ? SdkStatusService.SdkStatus.STOPPED : SdkStatusService.SdkStatus.STARTING;
    }

    @Override
    public void handleCordovaTypingEvent(JSONObject event) {
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.handleCordovaTypingEvent(event);
    }

    @Override
    public void registerPasswordField(TextView field) {
        register(field, PASSWORD_FIELD, true);
    }

    @Override
    public void registerUsernameField(TextView field) {
        register(field, USERNAME_FIELD, true);
    }

    @Override
    public void registerTextField(TextView field, String identifier) {
        register(field, identifier, false);
    }

    private void register(TextView field, String name, boolean input) {
        SdkBootstrap.SdkInstance i;
        synchronized (this) {
            i = instance;
            if (i == null) {
                pendingFields.add(new Object[]{field, name, input});
                return;
            }
        }
        if (input) {
            i.registerInputField(field, name);
        } else {
            i.registerTextField(field, name);
        }
    }

    @Override
    public void setAutoLogoutAction(AutoLogoutAction action) {
        autoLogoutAction = action;
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.setAutoLogoutAction(action);
    }

    @Override
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.setCustomerId(customerId);
    }

    @Override
    public void setHttpHeader(String name, String value) {
        RemoteConfig.setFallback(name, value);
    }

    @Override
    public void setHttpProxy(String proxyUrl) {
        RemoteConfig.setEndpointOverride(proxyUrl);
    }

    @Override
    public void setHttpProxyForActiveDefense(String proxyUrl) {
        RemoteConfig.setRegionOverride(proxyUrl);
    }

    @Override
    public void setHttpProxyForConfigurationService(String proxyUrl) {
        RemoteConfig.setEndpointOverride(proxyUrl);
    }

    @Override
    public void setHttpProxyForControlFlow(String proxyUrl) {
        RemoteConfig.setSuffix(proxyUrl);
    }

    @Override
    public void setPosition(String position) {
        this.position = position;
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.setPosition(position);
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.setSessionId(sessionId);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.setUserId(userId);
    }

    @Override
    public void recordTouchEvent(MotionEvent event) {
        SdkBootstrap.SdkInstance i = instance;
        if (i != null) i.dispatchTouch(event);
    }
}
