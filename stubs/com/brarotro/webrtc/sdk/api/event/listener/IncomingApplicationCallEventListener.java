// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.rtc.IncomingApplicationCallEvent;

public interface IncomingApplicationCallEventListener {
    void onIncomingApplicationCall(IncomingApplicationCallEvent event);
}
