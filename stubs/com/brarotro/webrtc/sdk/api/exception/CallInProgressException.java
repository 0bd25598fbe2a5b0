// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class CallInProgressException extends IllegalStatusException {
    public CallInProgressException(String message) {
        super(message);
    }
}
