// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server rejected the enrolment (code 1007).
 */
class EnrollmentRejectedNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    EnrollmentRejectedNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onEnrollmentFailure(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_USER_ID_NOT_FOUND));
    }
}
