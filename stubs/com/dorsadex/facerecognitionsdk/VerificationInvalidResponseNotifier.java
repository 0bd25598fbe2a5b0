// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when a verification response holds no match result.
 */
class VerificationInvalidResponseNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    VerificationInvalidResponseNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onVerificationFailure(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID));
    }
}
