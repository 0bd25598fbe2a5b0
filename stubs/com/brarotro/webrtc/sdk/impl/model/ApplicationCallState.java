// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

public enum ApplicationCallState {
    STANDALONE,
    IN_DIALOG,
    IN_CONFERENCE
}
