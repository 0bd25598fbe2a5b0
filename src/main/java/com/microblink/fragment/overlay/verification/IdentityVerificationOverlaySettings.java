package com.microblink.fragment.overlay.verification;

import android.content.Context;

import com.microblink.entities.recognizers.RecognizerBundle;
import com.microblink.fragment.overlay.components.settings.ControlButtonResources;
import com.microblink.fragment.overlay.components.settings.DocumentScanResources;
import com.microblink.fragment.overlay.components.settings.InstructionsResources;
import com.microblink.fragment.overlay.components.settings.LivenessSettings;
import com.microblink.fragment.overlay.components.settings.OverlayCameraSettings;
import com.microblink.fragment.overlay.components.settings.VerificationResources;
import com.microblink.image.CurrentImageListener;
import com.microblink.image.DebugImageListener;
import com.microblink.library.R;
import com.microblink.uisettings.options.OcrResultDisplayMode;

/**
 * Overlay settings for identity verification.
 */
public class IdentityVerificationOverlaySettings {

    /**
     * Instances come only from Builder, since the constructor is private. Nothing in this class
     * reassigns a field after construction.
     */
    private ControlButtonResources controlButtonResources;
    private VerificationResources verificationResources;
    private OverlayCameraSettings cameraSettings;
    private RecognizerBundle recognizerBundle;
    private DebugImageListener debugImageListener;
    private CurrentImageListener currentImageListener;
    private boolean highResSuccessFrameCaptureEnabled;
    private OcrResultDisplayMode ocrResultDisplayMode;
    private LivenessSettings livenessSettings;
    private DocumentScanResources documentScanResources;
    private InstructionsResources instructionsResources;

    /**
     * Both ids stay 0 when the matching builder setters are never called.
     */
    private int beepSoundResourceId;
    private boolean shouldShowControlButtons;
    private int splashResourceId;
    private boolean documentDataMatchRequired;

    /**
     * Parameter order differs from field order. Several neighbours share a type (three booleans,
     * two ints), so a swapped argument in build still compiles; match by name when editing.
     * selfieSettings feeds livenessSettings and viewfinderResources feeds instructionsResources.
     */
    private IdentityVerificationOverlaySettings(ControlButtonResources controlButtonResources,
                                                OverlayCameraSettings cameraSettings,
                                                RecognizerBundle recognizerBundle,
                                                DebugImageListener debugImageListener,
                                                CurrentImageListener currentImageListener,
                                                boolean frameCaptureHighRes,
                                                int beepSoundResourceId,
                                                VerificationResources verificationResources,
                                                boolean shouldShowControlButtons,
                                                int splashResourceId,
                                                boolean documentDataMatchRequired,
                                                OcrResultDisplayMode ocrResultDisplayMode,
                                                LivenessSettings selfieSettings,
                                                DocumentScanResources documentScanResources,
                                                InstructionsResources viewfinderResources) {
        this.cameraSettings = cameraSettings;
        this.verificationResources = verificationResources;
        this.recognizerBundle = recognizerBundle;
        this.debugImageListener = debugImageListener;
        this.currentImageListener = currentImageListener;
        this.highResSuccessFrameCaptureEnabled = frameCaptureHighRes;
        this.controlButtonResources = controlButtonResources;
        this.beepSoundResourceId = beepSoundResourceId;
        this.shouldShowControlButtons = shouldShowControlButtons;
        this.splashResourceId = splashResourceId;
        this.documentDataMatchRequired = documentDataMatchRequired;
        this.ocrResultDisplayMode = ocrResultDisplayMode;
        this.livenessSettings = selfieSettings;
        this.documentScanResources = documentScanResources;
        this.instructionsResources = viewfinderResources;
    }

    public VerificationResources getVerificationResources() {
        return verificationResources;
    }

    public OverlayCameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    public DebugImageListener getDebugImageListener() {
        return debugImageListener;
    }

    public CurrentImageListener getCurrentImageListener() {
        return currentImageListener;
    }

    public boolean isHighResSuccessFrameCaptureEnabled() {
        return highResSuccessFrameCaptureEnabled;
    }

    public ControlButtonResources getControlButtonResources() {
        return controlButtonResources;
    }

    public int getBeepSoundResourceId() {
        return beepSoundResourceId;
    }

    public boolean shouldShowControlButtons() {
        return shouldShowControlButtons;
    }

    public int getSplashResourceId() {
        return splashResourceId;
    }

    public boolean isDocumentDataMatchRequired() {
        return documentDataMatchRequired;
    }

    public OcrResultDisplayMode getOcrResultDisplayMode() {
        return ocrResultDisplayMode;
    }

    public LivenessSettings getLivenessSettings() {
        return livenessSettings;
    }

    public DocumentScanResources getDocumentScanResources() {
        return documentScanResources;
    }

    public InstructionsResources getInstructionsResources() {
        return instructionsResources;
    }

    public static class Builder {

        private ControlButtonResources controlButtonResources;
        private VerificationResources verificationResources;
        private OverlayCameraSettings cameraSettings;
        private RecognizerBundle recognizerBundle;
        private DebugImageListener debugImageListener;
        private CurrentImageListener currentImageListener;
        /**
         * Each build copies these fields into a new settings object, so one builder can produce
         * several instances that share the same referenced objects.
         */
        private boolean highResEnabled;

        /**
         * No default is assigned, so beepResourceId and splashResourceId build as 0 and both image
         * listeners build as null.
         */
        private int beepResourceId;
        private boolean shouldShowControlButtons;
        private int splashResourceId;
        private boolean documentDataMatchRequired;
        private OcrResultDisplayMode ocrResultDisplayMode;
        private InstructionsResources instructionsResources;
        private LivenessSettings livenessSettings;
        private DocumentScanResources documentScanResources;


        /**
         * Create the builder instance.
         *
         * @param context application context
         * @param recognizerBundle recognizer bundle to use in the scanning process
         * @param livenessSettings liveness settings to use
         */
        public Builder(Context context, RecognizerBundle recognizerBundle, LivenessSettings livenessSettings) {
            // context is used only to build the default resources below and is not stored.
            // recognizerBundle and livenessSettings have no setters, so they are fixed here.
            this.recognizerBundle = recognizerBundle;
            this.cameraSettings = new OverlayCameraSettings.Builder().build();
            this.highResEnabled = false;
            this.shouldShowControlButtons = true;
            this.controlButtonResources = new ControlButtonResources(
                    R.drawable.mb_ic_exit,
                    R.drawable.mb_ic_flash_on_24dp,
                    R.drawable.mb_ic_flash_off_24dp
            );
            this.documentDataMatchRequired = true;
            this.verificationResources = new VerificationResources.Builder(context).build();
            this.ocrResultDisplayMode = OcrResultDisplayMode.ANIMATED_DOTS;
            this.livenessSettings = livenessSettings;
            // The default instructions use the document-scan variant of InstructionsResources.
            this.instructionsResources = new InstructionsResources.Builder(context).buildWithDocumentScanDefaults();
            this.documentScanResources = new DocumentScanResources.Builder(context).build();
        }

        /**
         * Values pass straight through with no null checks, so a setter given null yields settings
         * holding null rather than the constructor default.
         */
        public IdentityVerificationOverlaySettings build() {
            return new IdentityVerificationOverlaySettings(
                    controlButtonResources,
                    cameraSettings,
                    recognizerBundle,
                    debugImageListener,
                    currentImageListener,
                    highResEnabled,
                    beepResourceId,
                    verificationResources,
                    shouldShowControlButtons,
                    splashResourceId,
                    documentDataMatchRequired,
                    ocrResultDisplayMode,
                    livenessSettings,
                    documentScanResources,
                    instructionsResources
            );
        }

        /**
         * Replaces the VerificationResources built from the context in the constructor.
         */
        public Builder setVerificationResources(VerificationResources verificationResources) {
            this.verificationResources = verificationResources;
            return this;
        }

        /**
         * Set camera settings for overlay
         *
         * @param cameraSettings camera settings to use
         *
         * @return updated builder instance
         */
        public Builder setCameraSettings(OverlayCameraSettings cameraSettings) {
            this.cameraSettings = cameraSettings;
            return this;
        }

        /**
         * Set a debug image listener.
         *
         * @param imageListener an instance of an {@link DebugImageListener}
         *                      implementation
         *
         * @return updated builder instance
         */
        public Builder setDebugImageListener(DebugImageListener imageListener) {
            this.debugImageListener = imageListener;
            return this;
        }

        /**
         * Set a current image listener.
         *
         * @param imageListener an instance of an {@link CurrentImageListener}
         *                      implementation
         *
         * @return updated builder instance
         */
        public Builder setCurrentImageListener(CurrentImageListener imageListener) {
            this.currentImageListener = imageListener;
            return this;
        }

        /**
         * Enable high res. capture of frame that was used to produce a successful result. By default,
         * it is disabled.
         *
         * @param highResEnabled option that indicates whether a high-res. frame should be captured
         *
         * @return updated builder instance
         */
        public Builder setIsHighResEnabled(boolean highResEnabled) {
            this.highResEnabled = highResEnabled;
            return this;
        }

        /**
         * Set control button resources. Provides a way to change visible icons for back and torch
         * button.
         * @param controlButtonResources settings for control buttons
         *
         * @return updated builder instance
         */
        public Builder setControlButtonResources(ControlButtonResources controlButtonResources) {
            this.controlButtonResources = controlButtonResources;
            return this;
        }

        /**
         * Set beep sound resource ID.
         *
         * @param resourceId beep sound resource ID
         *
         * @return updated builder instance
         */
        public Builder setBeepResourceId(int resourceId) {
            this.beepResourceId = resourceId;
            return this;
        }

        /**
         * Sets whether back and torch buttons should be shown on the camera overlay.
         *
         * @param shouldShowControlButtons flag indicating whether back and torch buttons should be shown
         *
         * @return updated builder instance
         */
        public Builder setShouldShowControlButtons(boolean shouldShowControlButtons) {
            this.shouldShowControlButtons = shouldShowControlButtons;
            return this;
        }

        /**
         * Sets splash screen resource ID.
         *
         * @param resourceId resource ID that points to a drawable resource
         *
         * @return updated builder instance
         */
        public Builder setSplashResourceId(int resourceId) {
            this.splashResourceId = resourceId;
            return this;
        }

          /**
           * Sets whether document data matching is mandatory. By default, it is mandatory.
           *
           * @param  documentDataMatchRequired flag indicating whether document data matching is mandatory
           *
           * @return updated builder instance
           */
        public Builder setDocumentDataMatchRequired(boolean documentDataMatchRequired) {
            this.documentDataMatchRequired = documentDataMatchRequired;
            return this;
        }

        /**
         * Sets the OCR result display mode.
         *
         * @param ocrResultDisplayMode OCR result display mode to use
         *
         * @return updated builder instance
         */
        public Builder setOcrResultDisplayMode(OcrResultDisplayMode ocrResultDisplayMode) {
            this.ocrResultDisplayMode = ocrResultDisplayMode;
            return this;
        }

        /**
         * Sets resources for instructions. See {@link InstructionsResources} for more information.
         * @param instructionsResources instruction resources to use
         *
         * @return updated builder instance
         */
        public Builder setInstructionResources(InstructionsResources instructionsResources) {
            // Replaces the document-scan defaults set in the constructor as a whole.
            this.instructionsResources = instructionsResources;
            return this;
        }

        /**
         * Sets resources for document scanning. See {@link DocumentScanResources} for more information.
         * @param documentScanResources document scanning resources to use
         *
         * @return updated builder instance
         */
        public Builder setDocumentScanResources(DocumentScanResources documentScanResources) {
            this.documentScanResources = documentScanResources;
            return this;
        }
    }

}
