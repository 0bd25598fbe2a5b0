// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

/** Thrown when a call cannot be made or joined in the SDK's present state. */
public class IllegalStatusException extends Exception {
    public IllegalStatusException(String message) {
        super(message);
    }
}
