// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class InvalidDestinationException extends IllegalStatusException {
    public InvalidDestinationException(String message) {
        super(message);
    }
}
