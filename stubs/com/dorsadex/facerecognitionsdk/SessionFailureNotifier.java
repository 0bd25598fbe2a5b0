// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Reports a failure to the callback of the session's operation: enrolment failure for a
 * REGISTER session, verification failure otherwise.
 */
class SessionFailureNotifier implements Runnable {

    final FaceRecognitionSDK sdk;
    final FaceRecognitionSDKException exception;

    SessionFailureNotifier(FaceRecognitionSDK sdk, FaceRecognitionSDKException exception) {
        this.sdk = sdk;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (sdk.operationType == FaceRecognitionSDK.OperationType.REGISTER) {
            sdk.callback.onEnrollmentFailure(exception);
        } else {
            sdk.callback.onVerificationFailure(exception);
        }
    }
}
