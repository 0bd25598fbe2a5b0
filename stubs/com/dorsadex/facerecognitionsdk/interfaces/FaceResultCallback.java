// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk.interfaces;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;

/** Results of the face engine. */
public interface FaceResultCallback {
    void onComparisonResult(float score);

    void onTemplateExported(byte[] template);

    void onError(FaceRecognitionSDKException exception);
}
