/*
 * Carries liveness overlay options that are readable only through getters.
 * LivenessOverlayController reads them when wiring the camera, recognizer state, splash layout,
 * beep sound and debug images. Instances come only from the nested Builder, which requires the
 * recognizer transferable and lets everything else be overridden by chained setters.
 */
package com.microblink.fragment.overlay.liveness;

import com.microblink.entities.recognizers.liveness.LivenessRecognizerTransferable;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.hardware.camera.CameraType;
import com.microblink.image.DebugImageListener;

public class LivenessOverlaySettings {

    private OverlayCameraSettings cameraSettings;
    private LivenessRecognizerTransferable livenessRecognizerTransferable;
    private int splashScreenLayoutResourceId;
    private int beepSoundResourceId;
    private DebugImageListener debugImageListener;

    /**
     * The parameter order differs from the field order, and the two int ids sit next to each
     * other, so swapping them in build would still compile.
     */
    private LivenessOverlaySettings(LivenessRecognizerTransferable livenessRecognizerTransferable,
                                    OverlayCameraSettings cameraSettings,
                                    int splashScreenLayoutResourceId,
                                    int beepSoundResourceId,
                                    DebugImageListener debugImageListener) {
        this.livenessRecognizerTransferable = livenessRecognizerTransferable;
        this.cameraSettings = cameraSettings;
        this.beepSoundResourceId = beepSoundResourceId;
        this.splashScreenLayoutResourceId = splashScreenLayoutResourceId;
        this.debugImageListener = debugImageListener;
    }

    public int getBeepSoundResourceId() {
        return beepSoundResourceId;
    }

    public OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    public LivenessRecognizerTransferable getLivenessRecognizerTransferable() {
        return livenessRecognizerTransferable;
    }

    public int getSplashScreenLayoutResourceId() {
        return splashScreenLayoutResourceId;
    }

    public static class Builder {
        /**
         * Defaults to the front camera. The controller also maps an explicit CAMERA_DEFAULT to the
         * front camera, so only other explicit types move the scan off it.
         */
        private OverlayCameraSettings cameraSettings = new OverlayCameraSettings.Builder().setType(CameraType.CAMERA_FRONTFACE).build();
        private LivenessRecognizerTransferable livenessRecognizerTransferable;
        /**
         * Both resource ids stay 0 unless set, and build passes that 0 on to the controller's
         * splash and beep getters.
         */
        private int splashScreenLayoutResourceId;
        private int beepSoundResourceId;
        /**
         * Stays null unless set, and then the controller installs no debug image callback.
         */
        private DebugImageListener debugImageListener;

        public Builder(LivenessRecognizerTransferable livenessRecognizerTransferable) {
            this.livenessRecognizerTransferable = livenessRecognizerTransferable;
        }

        /**
         * Each call makes a new instance from the current values; the transferable and listener
         * are passed by reference, not copied.
         */
        public LivenessOverlaySettings build() {
            return new LivenessOverlaySettings(livenessRecognizerTransferable, cameraSettings, splashScreenLayoutResourceId, beepSoundResourceId, debugImageListener);
        }

        public Builder setBeepSoundResourceId(int beepSoundResourceId) {
            this.beepSoundResourceId = beepSoundResourceId;
            return this;
        }

        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        public Builder setDebugImageListener(DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        public Builder setSplashScreenLayoutResourceId(int splashScreenLayoutResourceId) {
            this.splashScreenLayoutResourceId = splashScreenLayoutResourceId;
            return this;
        }
    }
}
