// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server response is not valid JSON; reported as a failure of
 * the session's operation, with the parse error as cause.
 */
class ResponseParseErrorNotifier implements Runnable {

    final FaceRecognitionSDK sdk;
    final Exception cause;

    ResponseParseErrorNotifier(FaceRecognitionSDK sdk, Exception cause) {
        this.sdk = sdk;
        this.cause = cause;
    }

    @Override
    public void run() {
        new SessionFailureNotifier(sdk, new FaceRecognitionSDKException(cause, FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID)).run();
    }
}
