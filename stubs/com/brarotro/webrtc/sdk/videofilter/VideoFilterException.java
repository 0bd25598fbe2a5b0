// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.videofilter;

public class VideoFilterException extends Exception {
    public VideoFilterException(String message) {
        super(message);
    }
}
