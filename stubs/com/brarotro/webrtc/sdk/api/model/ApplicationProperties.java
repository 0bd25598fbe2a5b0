// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model;

/** Fixed SDK properties. The WebRTC calls configuration id marks calls of the WebRTC (person to person) flow. */
public enum ApplicationProperties {
    WEBRTC_CALLS_CONFIGURATION_ID("webrtc-calls");

    private final String value;

    ApplicationProperties(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
