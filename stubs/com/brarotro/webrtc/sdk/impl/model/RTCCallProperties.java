// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import com.brarotro.webrtc.sdk.api.options.VideoOptions;

/** Call defaults. */
public final class RTCCallProperties {
    public static final VideoOptions.CameraOrientation DEFAULT_VIDEO_CAMERA_ORIENTATION = VideoOptions.CameraOrientation.FRONT;

    private RTCCallProperties() {
    }
}
