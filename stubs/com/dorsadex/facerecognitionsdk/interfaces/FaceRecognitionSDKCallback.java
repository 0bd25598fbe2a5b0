// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk.interfaces;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;

/** What the app hears from a face enrolment or verification. */
public interface FaceRecognitionSDKCallback {
    void onAcquisitionReady();

    void onQualityControlStarted();

    void onQualityControlDone();

    void onQualityControlFeedback(LivenessComponentApi.AutoFeedback feedback);

    void onRecordingDone();

    void onImageCapturedForAnalyzeWithPackage(String dataPackage);

    void onImageCapturedForRegisterWithPackage(String dataPackage);

    void onImageCapturedForVerifyWithPackage(String dataPackage);

    void onAborted();

    void onEnrollmentSuccess();

    void onVerificationSuccess(float resultScore);

    void onEnrollmentFailure(FaceRecognitionSDKException exception);

    void onVerificationFailure(FaceRecognitionSDKException exception);
}
