// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.video;

import org.webrtc.VideoTrack;

/** A video track of a call, wrapping the WebRTC track. */
public class RTCVideoTrack {
    private final VideoTrack track;

    public RTCVideoTrack(VideoTrack track) {
        this.track = track;
    }

    public VideoTrack getTrack() {
        return track;
    }
}
