// STAND-IN (outside code): missing SDK class, written from its callers (the face recognition SDK's NexaFaceEngine).
package com.belvaza.nexaface;

/** Raised by the face matching engine. */
public class NexaFaceException extends Exception {
    private final ErrorCode errorCode;

    public NexaFaceException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
