/*
 * Runnable posted on the SDK's main-thread handler when a server enrollment response has no b()
 * result; it reports SERVER_RESPONSE_INVALID through onEnrollmentFailure.
 */
package com.dorsadex.facerecognitionsdk;

import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.SERVER_RESPONSE_INVALID;

class EnrollmentInvalidResponseNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    EnrollmentInvalidResponseNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onEnrollmentFailure(new FaceRecognitionSDKException(SERVER_RESPONSE_INVALID));
    }
}
