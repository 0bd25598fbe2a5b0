// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.PhoneCallEventListener;
import com.brarotro.webrtc.sdk.api.options.PhoneCallOptions;

public interface PhoneCall extends Call {
    PhoneCallOptions options();

    void setEventListener(PhoneCallEventListener eventListener);

    PhoneCallEventListener getEventListener();
}
