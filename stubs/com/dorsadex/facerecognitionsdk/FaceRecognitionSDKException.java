// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk;

public class FaceRecognitionSDKException extends Exception {
    private final FaceRecognitionSDKErrorCode errorCode;

    public FaceRecognitionSDKException(FaceRecognitionSDKErrorCode errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public FaceRecognitionSDKException(Throwable cause, FaceRecognitionSDKErrorCode errorCode) {
        super(String.valueOf(errorCode), cause);
        this.errorCode = errorCode;
    }

    public FaceRecognitionSDKErrorCode getErrorCode() {
        return errorCode;
    }
}
