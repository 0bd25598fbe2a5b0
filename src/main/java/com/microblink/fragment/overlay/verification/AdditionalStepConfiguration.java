/*
 * Base settings for one additional scan step. The recognizer and event listener are fixed at
 * construction and read back through getters. Subclasses must supply the camera type and the
 * overlay view for the step.
 */
package com.microblink.fragment.overlay.verification;

import android.view.View;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.hardware.camera.CameraType;

/**
 * An additional step configuration.
 */
public abstract class AdditionalStepConfiguration {

    private Recognizer<?> recognizer;
    private EventListener listener;
    public abstract CameraType getCameraType();

    public abstract View createStepCameraOverlay();
    /**
     * Returns 0 unless a subclass overrides it with a step-specific value.
     */
    public int getNumMsBeforeTimeout() {
        return 0;
    }

    public AdditionalStepConfiguration(Recognizer<?> recognizer, EventListener listener) {
        this.recognizer = recognizer;
        this.listener = listener;
    }

    public Recognizer<?> getRecognizer() {
        return this.recognizer;
    }

    public EventListener getAdditionalStepEventListener() {
        return this.listener;
    }

    /**
     * Being protected, this interface can be implemented only within this package or by
     * subclasses.
     */
    protected interface EventListener {
        /**
         * Called when the additional step starts.
         */
        void onStartAdditionalStep(boolean isValid);
    }
}
