// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.request;

import android.content.Context;

import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;

/** WebRTC call request; the listener may be null. */
public class CallWebrtcRequest extends CallRequest {
    private final WebrtcCallEventListener webrtcCallEventListener;

    public CallWebrtcRequest(String token, Context context, String destination, WebrtcCallEventListener webrtcCallEventListener) {
        super(token, context, destination);
        this.webrtcCallEventListener = webrtcCallEventListener;
    }

    public WebrtcCallEventListener getWebrtcCallEventListener() {
        return webrtcCallEventListener;
    }
}
