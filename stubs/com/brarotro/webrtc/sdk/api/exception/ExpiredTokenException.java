// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class ExpiredTokenException extends IllegalStatusException {
    public ExpiredTokenException(String message) {
        super(message);
    }
}
