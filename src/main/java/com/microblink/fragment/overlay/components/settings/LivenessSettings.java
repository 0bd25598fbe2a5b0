/*
 * Bundles what a liveness step needs: the recognizer transferable, the camera type, a title and a
 * splash message. The Builder takes the first two plus a Context up front and lets the title and
 * splash message be overridden. build() fills whichever text is still null from string resources
 * before it creates the immutable object.
 */
package com.microblink.fragment.overlay.components.settings;

import android.content.Context;

import com.microblink.entities.recognizers.liveness.LivenessRecognizerTransferable;
import com.microblink.hardware.camera.CameraType;
import com.microblink.library.R;

/**
 * Holds liveness-related ui settings.
 *
 */
public class LivenessSettings {
    /**
     * Builder class for {@link LivenessSettings}.
     */
    public static class Builder {
        private LivenessRecognizerTransferable recognizerTransferable;
        private CameraType cameraType;
        private String title;
        private String splashMessage;
        private Context context;

        /**
         * The transferable and camera type are stored as given, without null checks.
         */
        public Builder(LivenessRecognizerTransferable transferable, CameraType cameraType, Context context) {
            this.recognizerTransferable = transferable;
            this.cameraType = cameraType;
            this.context = context;
        }

        /**
         * The resource id is resolved at once, and 0 is skipped. Both title setters write the same
         * field, so the last one with a usable argument wins: setTitle(id) followed by
         * setTitle("Face") gives "Face".
         */
        public Builder setTitle(int titleResId) {
            if (titleResId != 0) {
                this.title = context.getString(titleResId);
            }
            return this;
        }

        public Builder setTitle(String title) {
            if (title != null) {
                this.title = title;
            }
            return this;
        }

        public Builder setSplashMessage(String splashMessage) {
            if (splashMessage != null) {
                this.splashMessage = splashMessage;
            }
            return this;
        }

        public LivenessSettings build() {

            if (this.title == null) {
                title = context.getString(R.string.mb_activity_title_step_liveness);
            }

            if (this.splashMessage == null) {
                splashMessage = context.getString(R.string.mb_splash_msg_selfie);
            }

            return new LivenessSettings(recognizerTransferable, cameraType, title, splashMessage);
        }
    }

    /**
     * These fields are public and final, and are read directly rather than through getters.
     */
    public final LivenessRecognizerTransferable recognizerTransferable;
    public final CameraType cameraType;
    public final String title;
    public final String splashMessage;

    private LivenessSettings(LivenessRecognizerTransferable recognizerTransferable,
                             CameraType cameraType,
                             String title,
                             String splashMessage) {
        this.recognizerTransferable = recognizerTransferable;
        this.cameraType = cameraType;
        this.title = title;
        this.splashMessage = splashMessage;
    }
}
