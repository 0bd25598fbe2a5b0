// Missing SDK class, written from its callers (the liveness capture view and its preview presenter).
package com.belvaza.livenesssdk.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The base of the liveness preview: a frame that holds the inflated camera layout and whether the
 * captured frames are cropped to the preview.
 */
public abstract class CaptureView extends FrameLayout {

    private View captureLayout;
    private boolean cropFrames;

    public CaptureView(Context context) {
        super(context);
    }

    /** Keeps the inflated camera layout and the crop setting for the capture that follows. */
    protected void setupCaptureView(View captureLayout, boolean cropFrames) {
        this.captureLayout = captureLayout;
        this.cropFrames = cropFrames;
    }

    protected View getCaptureLayout() {
        return captureLayout;
    }

    protected boolean isCropFrames() {
        return cropFrames;
    }
}
