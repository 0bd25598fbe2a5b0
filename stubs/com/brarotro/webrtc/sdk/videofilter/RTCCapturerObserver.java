// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.videofilter;

import org.webrtc.CapturerObserver;

/** The capturer observer the SDK hands to the camera capturer. */
public interface RTCCapturerObserver extends CapturerObserver {
}
