/*
 * Holds two remote video tracks, camera and screen share, each replaceable through its own setter.
 */
package com.brarotro.webrtc.sdk.api.model;

import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;

public class RemoteVideo {

    private RTCVideoTrack camera;
    private RTCVideoTrack screenShare;

    /**
     * Either track may be passed as null; nothing here checks it.
     */
    public RemoteVideo(RTCVideoTrack camera, RTCVideoTrack screenShare) {
        this.camera = camera;
        this.screenShare = screenShare;
    }

    public RTCVideoTrack getCamera() {
        return camera;
    }

    public void setCamera(RTCVideoTrack camera) {
        this.camera = camera;
    }

    public RTCVideoTrack getScreenShare() {
        return screenShare;
    }

    public void setScreenShare(RTCVideoTrack screenShare) {
        this.screenShare = screenShare;
    }
}
