// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server found the user not live in a client session;
 * reported as a failure of the session's operation.
 */
class ClientUserNotLiveNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    ClientUserNotLiveNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        new SessionFailureNotifier(sdk, new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE)).run();
    }
}
