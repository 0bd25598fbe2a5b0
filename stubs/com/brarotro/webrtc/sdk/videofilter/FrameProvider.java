// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.videofilter;

/** Supplies camera frames to a video filter, one at a time. */
public interface FrameProvider {
    void configureFramerate(int fps);

    void initialize(int width, int height);

    void requestNext();

    void destroy();
}
