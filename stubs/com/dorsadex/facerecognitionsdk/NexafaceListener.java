// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

import com.dorsadex.facerecognitionsdk.interfaces.FaceResultCallback;

/**
 * Turns the face matching engine's results into the app's callbacks on the main thread: an
 * exported template is stored for the session's user and ends an enrolment, a comparison score
 * ends a verification.
 */
class NexafaceListener implements FaceResultCallback {

    final FaceRecognitionSDK sdk;

    NexafaceListener(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onComparisonResult(float score) {
        sdk.mainHandler.post(new VerificationSuccessNotifier(sdk, score));
    }

    @Override
    public void onTemplateExported(byte[] template) {
        try {
            sdk.storageCallback.onWriteTemplate(sdk.activity, template, sdk.userId);
            sdk.mainHandler.post(new EnrollmentSuccessNotifier(sdk));
        } catch (FaceRecognitionSDKException e) {
            sdk.mainHandler.post(() -> sdk.callback.onEnrollmentFailure(e));
        }
    }

    @Override
    public void onError(FaceRecognitionSDKException exception) {
        sdk.mainHandler.post(new SessionFailureNotifier(sdk, exception));
    }
}
