// STAND-IN (outside code): missing SDK class, written from its callers (the liveness SDK and the video JNI bridge).
package com.belvaza.livenesssdk.error;

public class LivenessException extends Exception {

    public enum ErrorCode {
        ApiNotBound,
        ClassifierDataFileNotFound,
        FeedbackCallbackNotSet,
        InvalidApi,
        InvalidProperty,
        WorkflowInProgress,
        WorkflowInvalid,
        WorkflowStateCallbackNotSet,
        Internal
    }

    private final ErrorCode errorCode;

    public LivenessException(ErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
