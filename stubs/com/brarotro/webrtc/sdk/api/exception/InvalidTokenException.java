// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class InvalidTokenException extends IllegalStatusException {
    public InvalidTokenException(String message) {
        super(message);
    }
}
