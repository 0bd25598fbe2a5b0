// STAND-IN (outside code): missing SDK class, written from its callers (FaceRecognitionSDK).
package com.dorsadex.facerecognitionsdk;

import com.dorsadex.facerecognitionsdk.interfaces.FaceLifecycleListener;

/**
 * Hands the capture fragment's lifecycle to the liveness component; when the fragment's view is
 * made, the component's preview is placed in the fragment's liveness container.
 */
class CameraFragmentListener implements FaceLifecycleListener {

    final FaceRecognitionSDK sdk;

    CameraFragmentListener(FaceRecognitionSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onCreateView() {
        sdk.livenessComponent.onCreateView(sdk.activity, sdk.cameraFragment.getContainer());
    }

    @Override
    public void onStart() {
        sdk.livenessComponent.onStart();
    }

    @Override
    public void onResume() {
        sdk.livenessComponent.onResume();
    }

    @Override
    public void onPause() {
        sdk.livenessComponent.onPause();
    }

    @Override
    public void onDestroy() {
        sdk.livenessComponent.onDestroy();
    }

    @Override
    public void onDetach() {
        sdk.livenessComponent.onDetach();
    }
}
