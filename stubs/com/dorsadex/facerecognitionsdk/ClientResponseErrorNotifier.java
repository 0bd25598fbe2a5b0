// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

/**
 * Posted to the main handler when the server answered a client session with an error;
 * reported as a failure of the session's operation.
 */
class ClientResponseErrorNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    ClientResponseErrorNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        new SessionFailureNotifier(sdk, new FaceRecognitionSDKException(FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID)).run();
    }
}
