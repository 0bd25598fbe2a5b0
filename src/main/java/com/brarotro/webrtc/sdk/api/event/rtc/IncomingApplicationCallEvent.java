/*
 * Bundles an incoming application call with the custom key-value data that came with it, both set
 * once in the constructor and read back through getters.
 */
package com.brarotro.webrtc.sdk.api.event.rtc;

import com.brarotro.webrtc.sdk.api.call.IncomingApplicationCall;

import java.util.Map;

/**
 * This class represents incoming application call event.
 */
public class IncomingApplicationCallEvent {

    private final IncomingApplicationCall incomingApplicationCall;
    private final Map<String, String> customData;

    /**
     * The map is kept by reference, not copied, so later changes the caller makes to it show
     * through getCustomData.
     */
    public IncomingApplicationCallEvent(IncomingApplicationCall incomingApplicationCall, Map<String, String> customData) {
        this.incomingApplicationCall = incomingApplicationCall;
        this.customData = customData;
    }

    public IncomingApplicationCall getIncomingApplicationCall() {
        return incomingApplicationCall;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }
}
