// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.call;

import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.RecordingState;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ApplicationCall {
    String id();

    ApplicationCallOptions options();

    Map<String, String> customData();

    CallStatus status();

    int duration();

    Date startTime();

    Date establishTime();

    Date endTime();

    String callsConfigurationId();

    List<Participant> participants();

    Map<String, RemoteVideo> remoteVideos();

    void mute(boolean mute) throws ActionFailedException;

    boolean muted();

    void speakerphone(boolean enabled);

    boolean speakerphone();

    void sendDTMF(String tone) throws ActionFailedException;

    void cameraVideo(boolean camera) throws ActionFailedException;

    boolean hasCameraVideo();

    void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException;

    void resetScreenShare();

    void stopScreenShare() throws ActionFailedException;

    boolean hasScreenShare();

    RTCVideoTrack localCameraTrack();

    RTCVideoTrack localScreenShareTrack();

    AudioDeviceManager audioDeviceManager();

    ApplicationCallEventListener getEventListener();

    void setEventListener(ApplicationCallEventListener eventListener);

    NetworkQualityEventListener getNetworkQualityEventListener();

    void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener);

    void setParticipantNetworkQualityEventListener(ParticipantNetworkQualityEventListener participantNetworkQualityEventListener);

    ParticipantNetworkQualityEventListener getParticipantNetworkQualityEventListener();

    void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation);

    VideoOptions.CameraOrientation cameraOrientation();

    void pauseIncomingVideo() throws ActionFailedException;

    void resumeIncomingVideo() throws ActionFailedException;

    DataChannel dataChannel();

    void hangup();

    void audioQualityMode(AudioOptions.AudioQualityMode audioQualityMode);

    AudioOptions.AudioQualityMode audioQualityMode();

    VideoFilter getVideoFilter();

    void setVideoFilter(VideoFilter videoFilter);

    void clearVideoFilter();

    RecordingState getRecordingState();
}
