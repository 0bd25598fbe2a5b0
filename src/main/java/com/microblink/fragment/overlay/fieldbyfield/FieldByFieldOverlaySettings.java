/*
 * Holds the configuration for a field-by-field scanning overlay as a set of final, package-visible
 * fields. Only the nested Builder can create it, since the constructor is private. A caller gives
 * the Builder the field bundle and may override camera settings, listeners, splash resource, OCR
 * display mode, help intent and loop mode with chained setters. Calling build then copies the
 * Builder's current values into a new instance, and anything never set keeps the Builder's
 * default.
 */
package com.microblink.fragment.overlay.fieldbyfield;

import android.content.Intent;

import com.microblink.entities.parsers.config.fieldbyfield.FieldByFieldBundle;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.image.CurrentImageListener;
import com.microblink.image.DebugImageListener;
import com.microblink.image.SuccessfulImageListener;
import com.microblink.uisettings.options.OcrResultDisplayMode;

public class FieldByFieldOverlaySettings {

    /**
     * These are package-private and final, so classes in this package read the settings directly
     * and nothing can replace them after build.
     */
    final OverlayCameraSettings cameraSettings;
    final FieldByFieldBundle bundle;
    final DebugImageListener debugImageListener;
    final CurrentImageListener currentImageListener;
    /**
     * This is 0 when setSplashResourceId is never called, because the Builder's field is a plain
     * int.
     */
    final int splashResourceId;
    final OcrResultDisplayMode ocrResultDisplayMode;
    final Intent helpIntent;
    final boolean infiniteLoopScan;
    final SuccessfulImageListener successImageListener;

    private FieldByFieldOverlaySettings(OverlayCameraSettings cameraSettings, FieldByFieldBundle bundle, DebugImageListener debugImageListener, CurrentImageListener currentImageListener, int splashResourceId, OcrResultDisplayMode ocrResultDisplayMode, Intent helpIntent, boolean infiniteLoopScan, SuccessfulImageListener successImageListener) {
        this.cameraSettings = cameraSettings;
        this.bundle = bundle;
        this.debugImageListener = debugImageListener;
        this.currentImageListener = currentImageListener;
        this.splashResourceId = splashResourceId;
        this.ocrResultDisplayMode = ocrResultDisplayMode;
        this.helpIntent = helpIntent;
        this.infiniteLoopScan = infiniteLoopScan;
        this.successImageListener = successImageListener;
    }

    /**
     * Every setter stores its argument without checks, null included, and returns this for
     * chaining. build can run more than once; each call snapshots the values at that moment into a
     * separate instance, which shares the same listener and intent references.
     */
    public static class Builder {
        FieldByFieldBundle bundle;
        int splashResourceId;
        Intent helpIntent;
        CurrentImageListener currentImageListener;
        DebugImageListener debugImageListener;
        OverlayCameraSettings cameraSettings;
        OcrResultDisplayMode ocrResultDisplayMode;
        boolean infiniteLoopScan;
        SuccessfulImageListener successImageListener;

        /**
         * Seeds only the defaults that differ from Java's zero values: camera settings from an
         * unmodified OverlayCameraSettings builder, animated-dots OCR display and no infinite
         * loop. Listeners and the help intent stay null until set.
         */
        public Builder(FieldByFieldBundle bundle) {
            this.bundle = bundle;
            this.cameraSettings = new OverlayCameraSettings.Builder().build();
            this.ocrResultDisplayMode = OcrResultDisplayMode.ANIMATED_DOTS;
            this.infiniteLoopScan = false;
        }

        public FieldByFieldOverlaySettings build() {
            // Passes the Builder's fields as they stand at this call, so a later setter call
            // affects only instances built afterwards.
            return new FieldByFieldOverlaySettings(
                    cameraSettings,
                    bundle,
                    debugImageListener,
                    currentImageListener,
                    splashResourceId,
                    ocrResultDisplayMode,
                    helpIntent,
                    infiniteLoopScan,
                    successImageListener
            );
        }

        /**
         * Replaces the default built in the constructor; passing null leaves the built settings
         * with null camera settings.
         */
        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        public Builder setCurrentImageListener(CurrentImageListener currentImageListener) {
            this.currentImageListener = currentImageListener;
            return this;
        }

        public Builder setDebugImageListener(DebugImageListener debugImageListener) {
            this.debugImageListener = debugImageListener;
            return this;
        }

        public Builder setHelpIntent(Intent helpIntent) {
            this.helpIntent = helpIntent;
            return this;
        }

        public Builder setInfiniteLoopScan(boolean infiniteLoopScan) {
            this.infiniteLoopScan = infiniteLoopScan;
            return this;
        }

        public Builder setOcrResultDisplayMode(OcrResultDisplayMode ocrResultDisplayMode) {
            this.ocrResultDisplayMode = ocrResultDisplayMode;
            return this;
        }

        public Builder setSplashResourceId(int splashResourceId) {
            this.splashResourceId = splashResourceId;
            return this;
        }

        public Builder setSuccessImageListener(SuccessfulImageListener successImageListener) {
            this.successImageListener = successImageListener;
            return this;
        }
    }
}
