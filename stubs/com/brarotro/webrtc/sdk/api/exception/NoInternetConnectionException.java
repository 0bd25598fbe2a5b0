// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

public class NoInternetConnectionException extends IllegalStatusException {
    public NoInternetConnectionException(String message) {
        super(message);
    }
}
