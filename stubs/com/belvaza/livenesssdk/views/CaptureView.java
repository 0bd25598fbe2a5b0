// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture view and its preview presenter).
package com.belvaza.livenesssdk.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The base of the liveness preview: a frame layout; the capture view binds the camera layout
 * inflated into its parent frame.
 */
public abstract class CaptureView extends FrameLayout {

    public CaptureView(Context context) {
        super(context);
    }
}
