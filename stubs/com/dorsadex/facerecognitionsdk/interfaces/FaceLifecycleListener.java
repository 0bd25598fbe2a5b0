// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK and its notifiers, the app's face ID view model and storage).
package com.dorsadex.facerecognitionsdk.interfaces;

/** The capture fragment's lifecycle as the SDK follows it. */
public interface FaceLifecycleListener {
    void onCreateView();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onDetach();
}
