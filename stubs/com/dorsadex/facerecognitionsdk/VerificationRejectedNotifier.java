// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server rejected the verification (code 1007).
 */
class VerificationRejectedNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    VerificationRejectedNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onVerificationFailure(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_USER_ID_NOT_FOUND));
    }
}
