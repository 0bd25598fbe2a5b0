/*
 * Wraps the inherited applicationCall, a multi-participant call, as a one-to-one WebRTC call.
 * Local media actions such as camera, screen share, orientation, pausing incoming video, the data
 * channel and the video filter go straight to applicationCall. Remote camera and screen-share
 * tracks are cached in remoteVideo instead. getApplicationCallEventListener builds the listener
 * that receives dialog and participant events, keeps the media and mute events whose endpoint
 * identifier matches counterpart(), updates remoteVideo, and passes them to
 * webrtcCallEventListener as remote-side events. A muted state seen when the counterpart joins is
 * replayed as onRemoteMuted right after onEstablished.
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.call.DataChannel;
import com.brarotro.webrtc.sdk.api.call.WebrtcCall;
import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDisconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.call.RemoteDisconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.RemoteReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.RemoteNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.WebrtcCallEventListener;
import com.brarotro.webrtc.sdk.api.event.network.ParticipantNetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.api.event.network.RemoteNetworkQualityChangedEvent;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.options.WebrtcCallOptions;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;

/**
 * @see WebrtcCall
 */
public class DefaultWebrtcCall extends DefaultCall implements WebrtcCall {

    /**
     * May be null; every forwarding method checks it first, so events are dropped while it is
     * unset. The anonymous listener reads this field on each event, so a replacement set through
     * setEventListener applies to later events.
     */
    protected WebrtcCallEventListener webrtcCallEventListener;
    /**
     * Holds whatever the caller passed; the two-argument constructor fills it with builder
     * defaults.
     */
    protected WebrtcCallOptions callOptions;
    /**
     * Read when each network-quality event arrives, so quality changes are dropped while it is
     * null.
     */
    private RemoteNetworkQualityEventListener remoteNetworkQualityEventListener;

    /**
     * Holds the counterpart's audio-muted state from the latest dialog-joined, participant-joining
     * or participant-joined event. onEstablished reads it to decide whether to follow up with
     * onRemoteMuted.
     */
    private boolean emitMutedEvent = false;
    /**
     * Both tracks start as null, so hasRemoteCameraVideo and hasRemoteScreenShare report false
     * until the counterpart adds a track.
     */
    protected RemoteVideo remoteVideo = new RemoteVideo(null, null);

    /**
     * The endpoints go to DefaultCall; the listener may be null here and set later.
     */
    public DefaultWebrtcCall(WebrtcCallEventListener webrtcCallEventListener, WebrtcCallOptions callOptions, Endpoint source, Endpoint destination) {
        super(source, destination);
        this.webrtcCallEventListener = webrtcCallEventListener;
        this.callOptions = callOptions;
    }

    /**
     * Builds a call with no event listener and the default options produced by
     * WebrtcCallOptions.builder().
     */
    public DefaultWebrtcCall(Endpoint source, Endpoint destination) {
        this(null, WebrtcCallOptions.builder().build(), source, destination);
    }

    @Override
    public WebrtcCallOptions options() {
        return callOptions;
    }

    @Override
    public void setEventListener(WebrtcCallEventListener webrtcCallEventListener) {
        this.webrtcCallEventListener = webrtcCallEventListener;
    }

    @Override
    public WebrtcCallEventListener getEventListener() {
        return webrtcCallEventListener;
    }

    @Override
    public void cameraVideo(boolean cameraVideoEnabled) throws ActionFailedException {
        // Local camera state is owned by applicationCall; any ActionFailedException it raises
        // reaches the caller unchanged.
        applicationCall.cameraVideo(cameraVideoEnabled);
    }

    @Override
    public void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException {
        applicationCall.startScreenShare(screenCapturer);
    }

    @Override
    public void resetScreenShare() {
        // Unlike stopScreenShare, this declares no ActionFailedException.
        applicationCall.resetScreenShare();
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        applicationCall.stopScreenShare();
    }

    @Override
    public boolean hasCameraVideo() {
        return applicationCall.hasCameraVideo();
    }

    @Override
    public boolean hasScreenShare() {
        return applicationCall.hasScreenShare();
    }

    @Override
    public boolean hasRemoteCameraVideo() {
        // Answered from the cached remote track, not from applicationCall. It is true from a
        // counterpart camera-added event until the matching removed event.
        return remoteVideo.getCamera() != null;
    }

    @Override
    public boolean hasRemoteScreenShare() {
        return remoteVideo.getScreenShare() != null;
    }

    @Override
    public RTCVideoTrack localCameraTrack() {
        return applicationCall.localCameraTrack();
    }

    @Override
    public RTCVideoTrack localScreenShareTrack() {
        return applicationCall.localScreenShareTrack();
    }

    @Override
    public RTCVideoTrack remoteCameraTrack() {
        // Returns the cached counterpart track, or null when none has been added or the last one
        // was removed.
        return remoteVideo.getCamera();
    }

    @Override
    public RTCVideoTrack remoteScreenShareTrack() {
        // Same rule as remoteCameraTrack, applied to the cached screen-share track.
        return remoteVideo.getScreenShare();
    }

    @Override
    public void cameraOrientation(VideoOptions.CameraOrientation cameraOrientation) {
        applicationCall.cameraOrientation(cameraOrientation);
    }

    @Override
    public VideoOptions.CameraOrientation cameraOrientation() {
        return applicationCall.cameraOrientation();
    }

    @Override
    public void pauseIncomingVideo() throws ActionFailedException {
        applicationCall.pauseIncomingVideo();
    }

    @Override
    public void resumeIncomingVideo() throws ActionFailedException {
        applicationCall.resumeIncomingVideo();
    }

    @Override
    public DataChannel dataChannel() {
        return applicationCall.dataChannel();
    }

    @Override
    public void setRemoteNetworkQualityEventListener(RemoteNetworkQualityEventListener remoteNetworkQualityEventListener) {
        // The field is stored before the wrapper is installed. Each call installs a new wrapper on
        // applicationCall that reads this field per event, so passing null stops forwarding
        // without removing the wrapper.
        this.remoteNetworkQualityEventListener = remoteNetworkQualityEventListener;
        applicationCall.setParticipantNetworkQualityEventListener(getParticipantNetworkQualityEventListener());
    }

    @Override
    public RemoteNetworkQualityEventListener getRemoteNetworkQualityEventListener() {
        return remoteNetworkQualityEventListener;
    }

    @Override
    public VideoFilter getVideoFilter() {
        return applicationCall.getVideoFilter();
    }

    @Override
    public void setVideoFilter(VideoFilter videoFilter) {
        applicationCall.setVideoFilter(videoFilter);
    }

    @Override
    public void clearVideoFilter() {
        // Clearing goes through setVideoFilter with null, so an override of setVideoFilter also
        // sees clears.
        setVideoFilter(null);
    }

    /**
     * Each call returns a new listener object. Every such object reads and writes the fields of
     * this call, so they share remoteVideo, emitMutedEvent and the current
     * webrtcCallEventListener.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {

            // No identifier check is made here, because the event exposes a single remote whose
            // audio state is read directly.
            @Override
            public void onDialogJoined(DialogJoinedEvent dialogJoinedEvent) {
                // Need to emit remote mute in onEstablished if remote is muted at the moment
                DefaultWebrtcCall.this.emitMutedEvent = dialogJoinedEvent.getRemote().getMedia().getAudio().getMuted();
            }

            @Override
            public void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent) {
                // Need to emit remote mute in onEstablished if remote is muted at the moment
                Participant participant = participantJoiningEvent.getParticipant();
                // equals is called on the participant's identifier, so a null identifier there
                // would throw. Events about other participants leave the flag as it was.
                if (participant.getEndpoint().identifier().equals(counterpart().identifier())) {
                    DefaultWebrtcCall.this.emitMutedEvent = participant.getMedia().getAudio().getMuted();
                }
            }

            @Override
            public void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent) {
                // Need to emit remote mute in onEstablished if remote is muted at the moment
                Participant participant = participantJoinedEvent.getParticipant();
                // Same counterpart filter as onParticipantJoining; whichever of the join events
                // arrives last decides the flag.
                if (participant.getEndpoint().identifier().equals(counterpart().identifier())) {
                    DefaultWebrtcCall.this.emitMutedEvent = participant.getMedia().getAudio().getMuted();
                }
            }

            @Override
            public void onRinging(CallRingingEvent callRingingEvent) {
                // Ringing and early-media events are passed through as received, with no
                // conversion.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onRinging(callRingingEvent);
                }
            }

            @Override
            public void onEarlyMedia(CallEarlyMediaEvent callEarlyMediaEvent) {
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onEarlyMedia(callEarlyMediaEvent);
                }
            }

            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                // The established event goes out before the replayed mute, so the app sees the
                // call as established before learning the remote is muted. For example, if the
                // counterpart joined muted, emitMutedEvent is true and the listener gets
                // onEstablished followed by onRemoteMuted.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onEstablished(callEstablishedEvent);
                }

                // The listener is checked again here because it may be needed even if the flag
                // alone would allow the call.
                if (emitMutedEvent && webrtcCallEventListener != null) {
                    webrtcCallEventListener.onRemoteMuted();
                }
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                // Hangup is passed through unchanged; remoteVideo is not cleared here.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onHangup(callHangupEvent);
                }
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                // Unlike the other handlers this one has no braces, but the forwarding call is
                // still guarded by the null check.
                if (webrtcCallEventListener != null)
                    webrtcCallEventListener.onError(errorEvent);
            }

            @Override
            public void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent) {
                // Local camera and screen-share changes in the methods below are forwarded as
                // received, with no counterpart filter.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onCameraVideoAdded(cameraVideoAddedEvent);
                }
            }

            @Override
            public void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent) {
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onCameraVideoUpdated(cameraVideoUpdatedEvent);
                }
            }

            @Override
            public void onCameraVideoRemoved(CameraVideoRemovedEvent cameraVideoRemovedEvent) {
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onCameraVideoRemoved(cameraVideoRemovedEvent);
                }
            }

            @Override
            public void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent) {
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onScreenShareAdded(screenShareAddedEvent);
                }
            }

            @Override
            public void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent) {
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onScreenShareRemoved(screenShareRemovedEvent);
                }
            }

            /**
             * Remote uses camera video in 1vs1 call
             *
             * @param event - using {@link ParticipantCameraVideoAddedEvent#getTrack()} getter to obtain remote video track
             */
            @Override
            public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent event) {
                // Only the counterpart's track is cached. The cache is set before notifying, so
                // hasRemoteCameraVideo already returns true inside the callback. The track is
                // rewrapped as a CameraVideoAddedEvent for the remote-added callback.
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    remoteVideo.setCamera(event.getTrack());
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteCameraVideoAdded(new CameraVideoAddedEvent(event.getTrack()));
                    }
                }
            }

            /**
             * Remote stopped using camera video in 1vs1 call
             */
            @Override
            public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent event) {
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // The cache is cleared before the callback, so remoteCameraTrack returns null
                    // while the listener handles the removal.
                    remoteVideo.setCamera(null);
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteCameraVideoRemoved();
                    }
                }
            }

            /**
             * Remote uses screen share in 1vs1 call
             *
             * @param event - using {@link ParticipantScreenShareAddedEvent#getTrack()} getter to obtain remote screen share track
             */
            @Override
            public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent event) {
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // Mirrors the camera case: the track is cached first, then sent on as a
                    // ScreenShareAddedEvent.
                    remoteVideo.setScreenShare(event.getTrack());
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteScreenShareAdded(new ScreenShareAddedEvent(event.getTrack()));
                    }
                }
            }

            /**
             * Remote stopped using screen share in 1vs1 call
             */
            @Override
            public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent event) {
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    // Cleared before the callback so hasRemoteScreenShare is already false inside
                    // it.
                    remoteVideo.setScreenShare(null);
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteScreenShareRemoved();
                    }
                }
            }

            /**
             * Remote muted in 1vs1 call
             */
            @Override
            public void onParticipantMuted(ParticipantMutedEvent event) {
                // Forwards live mute changes of the counterpart only; emitMutedEvent is not
                // changed here, so it still reflects the state at join time.
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteMuted();
                    }
                }
            }

            /**
             * Remote unmuted in 1vs1 call
             */
            @Override
            public void onParticipantUnmuted(ParticipantUnmutedEvent event) {
                // Counterpart-only, like onParticipantMuted.
                if (event.getParticipant().getEndpoint().identifier().equals(counterpart().identifier())) {
                    if (webrtcCallEventListener != null) {
                        webrtcCallEventListener.onRemoteUnmuted();
                    }
                }
            }

            /**
             * Recording status for call in 1vs1 call
             */
            @Override
            public void onDialogRecordingStarted(DialogRecordingStartedEvent event) {
                if (webrtcCallEventListener != null) {
                    // Only the recording type is carried over from the dialog event into a new
                    // CallRecordingStartedEvent.
                    webrtcCallEventListener.onCallRecordingStarted(new CallRecordingStartedEvent(event.getRecordingType()));
                }
            }

            @Override
            public void onReconnecting(ReconnectingEvent reconnectingEvent) {
                if (webrtcCallEventListener != null) {
                    // A fresh ReconnectingEvent is sent in place of the received one, so nothing
                    // from the original event reaches the app.
                    webrtcCallEventListener.onReconnecting(new ReconnectingEvent());
                }
            }

            @Override
            public void onReconnected(ReconnectedEvent reconnectedEvent) {
                if (webrtcCallEventListener != null) {
                    // Same as onReconnecting: a new ReconnectedEvent replaces the received one.
                    webrtcCallEventListener.onReconnected(new ReconnectedEvent());
                }
            }

            /**
             * Remote disconnected from the call
             */
            @Override
            public void onParticipantDisconnected(ParticipantDisconnectedEvent participantDisconnectedEvent) {
                // Unlike the media and mute handlers there is no counterpart filter, so a
                // disconnect of any participant is reported as a remote disconnect.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onRemoteDisconnected(new RemoteDisconnectedEvent());
                }
            }

            /**
             * Remote reconnected to the call
             */
            @Override
            public void onParticipantReconnected(ParticipantReconnectedEvent participantDisconnectedEvent) {
                // Like onParticipantDisconnected, this applies no identifier check and passes a
                // new empty event.
                if (webrtcCallEventListener != null) {
                    webrtcCallEventListener.onRemoteReconnected(new RemoteReconnectedEvent());
                }
            }
        };
    }

    /**
     * Turns participant-level quality changes into remote-level ones that carry only the network
     * quality value. There is no counterpart filter, and the listener field is checked when each
     * event arrives rather than when the wrapper is built.
     */
    private ParticipantNetworkQualityEventListener getParticipantNetworkQualityEventListener() {
        return new DefaultParticipantNetworkQualityEventListener() {

            @Override
            public void onParticipantNetworkQualityChanged(ParticipantNetworkQualityChangedEvent event) {
                if (remoteNetworkQualityEventListener != null) {
                    remoteNetworkQualityEventListener.onRemoteNetworkQualityChanged(new RemoteNetworkQualityChangedEvent(event.getNetworkQuality()));
                }
            }
        };
    }
}
