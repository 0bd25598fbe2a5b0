// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.exception;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

/** Thrown when an action on a call fails; carries the SDK error code. */
public class ActionFailedException extends Exception {
    private final ErrorCode errorCode;

    public ActionFailedException(ErrorCode errorCode) {
        this(errorCode, null);
    }

    public ActionFailedException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getDescription(), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
