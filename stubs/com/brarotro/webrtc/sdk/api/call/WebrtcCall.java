// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.event.listener.RemoteNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;

public interface WebrtcCall extends Call {
    WebrtcCallOptions options();

    void setEventListener(WebrtcCallEventListener webrtcCallEventListener);

    WebrtcCallEventListener getEventListener();

    void cameraVideo(boolean cameraVideoEnabled) throws ActionFailedException;

    void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException;

    void resetScreenShare();

    void stopScreenShare() throws ActionFailedException;

    boolean hasCameraVideo();

    boolean hasScreenShare();

    boolean hasRemoteCameraVideo();

    boolean hasRemoteScreenShare();

    RTCVideoTrack localCameraTrack();

    RTCVideoTrack localScreenShareTrack();

    RTCVideoTrack remoteCameraTrack();

    RTCVideoTrack remoteScreenShareTrack();

    void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation);

    VideoOptions.CameraOrientation cameraOrientation();

    void pauseIncomingVideo() throws ActionFailedException;

    void resumeIncomingVideo() throws ActionFailedException;

    DataChannel dataChannel();

    void setRemoteNetworkQualityEventListener(RemoteNetworkQualityEventListener remoteNetworkQualityEventListener);

    RemoteNetworkQualityEventListener getRemoteNetworkQualityEventListener();

    VideoFilter getVideoFilter();

    void setVideoFilter(VideoFilter videoFilter);

    void clearVideoFilter();
}
