// STAND-IN (outside code): missing SDK class, written from its callers (the liveness SDK and the video JNI bridge).
package com.belvaza.video;

public class VideoException extends Exception {
    private final ErrorCode errorCode;

    public VideoException(ErrorCode errorCode) {
        super("Video error " + errorCode);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
