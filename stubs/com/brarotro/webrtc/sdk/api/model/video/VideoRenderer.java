// STAND-IN (outside code): missing SDK class, written from its callers (the call screen bindings, which find it in fragment_in_call). A WebRTC surface renderer: a track's frames are drawn once init() has an EGL context.
package com.brarotro.webrtc.sdk.api.model.video;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

/** The view a call's local or remote video track is rendered into. */
public class VideoRenderer extends SurfaceViewRenderer {
    public VideoRenderer(Context context) {
        super(context);
    }

    public VideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
