// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.stats;

/** The media a peer connection carries, with the value sent in candidate reports. */
public enum MediaType {
    AUDIO("audio"),
    VIDEO("video");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
