// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk.interfaces;

import android.content.Context;

import com.dorsadex.facerecognitionsdk.FaceRecognitionSDKException;

/** Where the app keeps enrolled face templates. */
public interface StorageCallback {
    byte[] readTemplate(Context context, String id) throws FaceRecognitionSDKException;

    void onWriteTemplate(Context context, byte[] templateBytes, String id) throws FaceRecognitionSDKException;
}
