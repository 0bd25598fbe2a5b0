// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model;

public enum CallStatus {
    INITIALIZED,
    RINGING,
    ESTABLISHED,
    FINISHING,
    FINISHED
}
