// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.ViberCallEventListener;
import com.brarotro.webrtc.sdk.api.options.ViberCallOptions;

public interface ViberCall extends Call {
    ViberCallOptions options();

    void setEventListener(ViberCallEventListener eventListener);

    ViberCallEventListener getEventListener();
}
