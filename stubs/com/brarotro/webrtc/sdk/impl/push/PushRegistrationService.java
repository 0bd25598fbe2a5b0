// STAND-IN (outside code): missing SDK class, written from its callers. The calls server and media are not reached here.
package com.brarotro.webrtc.sdk.impl.push;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.EventListener;
import com.brarotro.webrtc.sdk.api.model.push.EnablePushNotificationResult;

/**
 * Registers the device for call pushes with the calls server. That server is not reached here: a
 * registration is reported to the listener as not done.
 */
public final class PushRegistrationService {
    private PushRegistrationService() {
    }

    public static void registerForPush(String token, String pushConfigId, Context context,
                                       EventListener<EnablePushNotificationResult> listener) {
        if (listener != null) {
            listener.onEvent(new EnablePushNotificationResult(false, "calls server not reachable: push config " + pushConfigId + " not registered"));
        }
    }

    public static void unregisterFromPush(String token, Context context) {
    }
}
