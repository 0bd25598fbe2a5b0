// STAND-IN (outside code): Microblink SDK overlay camera settings, called members only. The camera to use, applied to a RecognizerRunnerView.
package com.microblink.fragment.overlay.components.settings;

import com.microblink.hardware.camera.CameraType;
import com.microblink.view.recognition.RecognizerRunnerView;

public class OverlayCameraSettings {

    public final CameraType type;

    private OverlayCameraSettings(CameraType type) {
        this.type = type;
    }

    public void apply(RecognizerRunnerView recognizerRunnerView) {
        recognizerRunnerView.setCameraType(type);
    }

    public static class Builder {
        private CameraType type = CameraType.CAMERA_DEFAULT;

        public Builder setType(CameraType type) {
            this.type = type;
            return this;
        }

        public OverlayCameraSettings build() {
            return new OverlayCameraSettings(type);
        }
    }
}
