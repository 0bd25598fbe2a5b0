// STAND-IN (outside code): Microblink SDK document capture overlay settings, called members only. What DocumentCaptureOverlayController scans with and how (camera, splash layout, beep, debug image listener).
package com.microblink.fragment.overlay.documentcapture;

import com.microblink.entities.recognizers.blinkinput.documentcapture.DocumentCaptureRecognizerTransferable;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.image.DebugImageListener;

public class DocumentCaptureOverlaySettings {

    private final DocumentCaptureRecognizerTransferable recognizerTransferable;
    private final OverlayCameraSettings cameraSettings;
    private final int splashScreenLayoutResourceId;
    private final int beepSoundResourceId;
    private final DebugImageListener debugImageListener;

    private DocumentCaptureOverlaySettings(Builder builder) {
        this.recognizerTransferable = builder.recognizerTransferable;
        this.cameraSettings = builder.cameraSettings;
        this.splashScreenLayoutResourceId = builder.splashScreenLayoutResourceId;
        this.beepSoundResourceId = builder.beepSoundResourceId;
        this.debugImageListener = builder.debugImageListener;
    }

    public DocumentCaptureRecognizerTransferable getRecognizerTransferable() {
        return recognizerTransferable;
    }

    public OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public int getSplashScreenLayoutResourceId() {
        return splashScreenLayoutResourceId;
    }

    public int getBeepSoundResourceId() {
        return beepSoundResourceId;
    }

    public DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    public static class Builder {
        private final DocumentCaptureRecognizerTransferable recognizerTransferable;
        private OverlayCameraSettings cameraSettings = new OverlayCameraSettings.Builder().build();
        private int splashScreenLayoutResourceId;
        private int beepSoundResourceId;
        private DebugImageListener debugImageListener;

        public Builder(DocumentCaptureRecognizerTransferable recognizerTransferable) {
            this.recognizerTransferable = recognizerTransferable;
        }

        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        public Builder setSplashScreenLayoutResourceId(int splashScreenLayoutResourceId) {
            this.splashScreenLayoutResourceId = splashScreenLayoutResourceId;
            return this;
        }

        public Builder setBeepSoundResourceId(int beepSoundResourceId) {
            this.beepSoundResourceId = beepSoundResourceId;
            return this;
        }

        public Builder setDebugImageListener(DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        public DocumentCaptureOverlaySettings build() {
            return new DocumentCaptureOverlaySettings(this);
        }
    }
}
