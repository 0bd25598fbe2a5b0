// STAND-IN (outside code): Microblink SDK interface, the camera events of a RecognizerRunnerView (preview, errors, autofocus).
package com.microblink.view;

import android.graphics.Rect;

public interface BaseCameraEventsListener {
    void onCameraPreviewStarted();

    void onCameraPreviewStopped();

    void onError(Throwable exc);

    void onAutofocusStarted(Rect[] areas);

    void onAutofocusStopped(Rect[] areas);

    void onAutofocusFailed();
}
