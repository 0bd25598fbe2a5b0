// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;

/** Phone call request; the listener may be null. */
public class CallPhoneRequest extends CallRequest {
    private final PhoneCallEventListener phoneCallEventListener;

    public CallPhoneRequest(String token, Context context, String destination, PhoneCallEventListener phoneCallEventListener) {
        super(token, context, destination);
        this.phoneCallEventListener = phoneCallEventListener;
    }

    public PhoneCallEventListener getPhoneCallEventListener() {
        return phoneCallEventListener;
    }
}
