/*
 * Runnable carrying the server match score from handleVerificationResponse to
 * onVerificationSuccess when run on the main-thread handler.
 */
package com.dorsadex.facerecognitionsdk;

class VerificationSuccessNotifier implements Runnable {

    final FaceRecognitionSDK sdk;
    final float score;

    VerificationSuccessNotifier(FaceRecognitionSDK sdk, float score) {
        this.sdk = sdk;
        this.score = score;
    }

    @Override
    public void run() {
        sdk.callback.onVerificationSuccess(score);
    }
}
