// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dortevik.revelocksdklib.services.SdkStatusService;

import org.json.JSONObject;

/** The SDK session of one activity, as SdkLifecycleManager and WindowCallbackWrapper use it. */
public interface SdkStatusProvider {
    void start(Activity activity);

    void stop();

    void clearSessionData();

    void enableSupportLogs(boolean enable);

    ConnectivityStatus getConnectivityStatus();

    SdkDebugValues getDebugValues();

    SdkStatusService.SdkStatus getSdkStatus();

    void handleCordovaTypingEvent(JSONObject event);

    void registerPasswordField(TextView field);

    void registerUsernameField(TextView field);

    void registerTextField(TextView field, String identifier);

    void setAutoLogoutAction(AutoLogoutAction action);

    void setCustomerId(String customerId);

    void setHttpHeader(String name, String value);

    void setHttpProxy(String proxyUrl);

    void setHttpProxyForActiveDefense(String proxyUrl);

    void setHttpProxyForConfigurationService(String proxyUrl);

    void setHttpProxyForControlFlow(String proxyUrl);

    void setPosition(String position);

    void setSessionId(String sessionId);

    void setUserId(String userId);

    void recordTouchEvent(MotionEvent event);
}
