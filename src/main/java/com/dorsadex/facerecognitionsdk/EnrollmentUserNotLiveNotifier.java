/*
 * Runnable posted on the main-thread handler when a server enrollment response's d() is false; it
 * reports SERVER_USER_NOT_LIVE through onEnrollmentFailure.
 */
package com.dorsadex.facerecognitionsdk;

import static com.dorsadex.facerecognitionsdk.FaceRecognitionSDKErrorCode.SERVER_USER_NOT_LIVE;

class EnrollmentUserNotLiveNotifier implements Runnable {

    final FaceRecognitionSDK sdk;

    EnrollmentUserNotLiveNotifier(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.callback.onEnrollmentFailure(new FaceRecognitionSDKException(SERVER_USER_NOT_LIVE));
    }
}
