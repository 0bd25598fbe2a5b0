// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.call.handler;

import android.content.Intent;
import android.media.projection.MediaProjection;

/** The WebRTC screen capturer, remembering the size it captures at. */
public class ScreenCapturerAndroid extends org.webrtc.ScreenCapturerAndroid {
    private int width;
    private int height;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        super(mediaProjectionPermissionResultData, mediaProjectionCallback);
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        super.startCapture(width, height, framerate);
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        super.changeCaptureFormat(width, height, framerate);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
