/*
 * Holds an int result code and an Android Intent for screen capture. Both are set by the
 * constructor and can be replaced through setters without any checks, so a null Intent is kept as
 * given.
 */
package com.brarotro.webrtc.sdk.api.model.video;

import android.content.Intent;

public class ScreenCapturer {
    /**
     * Not final, so the pair can be changed in place after construction; every holder of this
     * instance sees those changes.
     */
    private int screenCaptureIntentResult;
    private Intent screenCaptureIntentData;

    public ScreenCapturer(int screenCaptureIntentResult, Intent screenCaptureIntentData) {
        this.screenCaptureIntentResult = screenCaptureIntentResult;
        this.screenCaptureIntentData = screenCaptureIntentData;
    }

    public int getScreenCaptureIntentResult() {
        return screenCaptureIntentResult;
    }

    public void setScreenCaptureIntentResult(int screenCaptureIntentResult) {
        this.screenCaptureIntentResult = screenCaptureIntentResult;
    }

    public Intent getScreenCaptureIntentData() {
        return screenCaptureIntentData;
    }

    public void setScreenCaptureIntentData(Intent screenCaptureIntentData) {
        this.screenCaptureIntentData = screenCaptureIntentData;
    }
}
