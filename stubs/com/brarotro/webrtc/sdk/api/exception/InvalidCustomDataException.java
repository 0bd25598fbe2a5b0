// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class InvalidCustomDataException extends IllegalStatusException {
    public InvalidCustomDataException(String message) {
        super(message);
    }
}
