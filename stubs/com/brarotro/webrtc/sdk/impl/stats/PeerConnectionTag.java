// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.stats;

/** Names the SDK's peer connections in their stats reports. */
public enum PeerConnectionTag {
    AUDIO("audio"),
    VIDEO_PUBLISHER("video-publisher"),
    VIDEO_SUBSCRIBER("video-subscriber");

    private final String value;

    PeerConnectionTag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
