// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server accepted the enrolment.
 */
class EnrollmentSuccessNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    EnrollmentSuccessNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onEnrollmentSuccess();
    }
}
