// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server found the user not live during verification.
 */
class VerificationUserNotLiveNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    VerificationUserNotLiveNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onVerificationFailure(new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE));
    }
}
