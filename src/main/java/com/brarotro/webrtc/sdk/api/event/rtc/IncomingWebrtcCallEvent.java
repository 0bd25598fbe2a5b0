/*
 * Pairs an incoming WebRTC call with its custom string data; both references are final and set
 * only by the constructor.
 */
package com.brarotro.webrtc.sdk.api.event.rtc;

import com.brarotro.webrtc.sdk.api.call.IncomingWebrtcCall;

import java.util.Map;

/**
 * This class represents incoming webrtc call event.
 */
public class IncomingWebrtcCallEvent {

    private final IncomingWebrtcCall incomingWebrtcCall;
    private final Map<String, String> customData;

    /**
     * No null checks are made, and the map is stored without copying, so the caller's later edits
     * stay visible.
     */
    public IncomingWebrtcCallEvent(IncomingWebrtcCall incomingWebrtcCall, Map<String, String> customData) {
        this.incomingWebrtcCall = incomingWebrtcCall;
        this.customData = customData;
    }

    public IncomingWebrtcCall getIncomingWebrtcCall() {
        return incomingWebrtcCall;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
