// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.util;

public final class VideoOptionsUtil {
    static final int MIN_FRAME_RATE = 1;
    static final int MAX_FRAME_RATE = 30;

    private VideoOptionsUtil() {
    }

    /** Clamps a requested capture frame rate to what the capturers support. */
    public static int limitFrameRate(int frameRate) {
        return Math.max(MIN_FRAME_RATE, Math.min(MAX_FRAME_RATE, frameRate));
    }
}
