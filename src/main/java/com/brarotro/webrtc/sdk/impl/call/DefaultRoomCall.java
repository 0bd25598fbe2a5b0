/*
 * Presents a room-style call on top of an application call. The constructor turns the room request
 * and room options into an application call request plus options, starts the call through the SDK
 * entry point and keeps the returned application call. Queries and media controls delegate to that
 * call. Its events pass through an anonymous adapter that forwards them to the current room
 * listener, renames hangup and recording events into room events, and clears participant roles.
 * The room-joined event is held back until both the established event and the conference-joined
 * event have arrived, in either order, and that moment becomes the join time used by duration().
 */
package com.brarotro.webrtc.sdk.impl.call;

import com.brarotro.webrtc.sdk.api.BrarotroRTC;
import com.brarotro.webrtc.sdk.api.call.ApplicationCall;
import com.brarotro.webrtc.sdk.api.call.DataChannel;
import com.brarotro.webrtc.sdk.api.call.RoomCall;
import com.brarotro.webrtc.sdk.api.device.AudioDeviceManager;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantCameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantDisconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantJoiningEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantMutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUndeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoomJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoomLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoomRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.NetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.ParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.listener.RoomCallEventListener;
import com.brarotro.webrtc.sdk.api.exception.ActionFailedException;
import com.brarotro.webrtc.sdk.api.exception.IllegalStatusException;
import com.brarotro.webrtc.sdk.api.exception.MissingPermissionsException;
import com.brarotro.webrtc.sdk.api.model.CallStatus;
import com.brarotro.webrtc.sdk.api.model.RemoteVideo;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.model.video.RTCVideoTrack;
import com.brarotro.webrtc.sdk.api.model.video.ScreenCapturer;
import com.brarotro.webrtc.sdk.api.options.ApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.AudioOptions;
import com.brarotro.webrtc.sdk.api.options.InternalApplicationCallOptions;
import com.brarotro.webrtc.sdk.api.options.RoomCallOptions;
import com.brarotro.webrtc.sdk.api.options.VideoOptions;
import com.brarotro.webrtc.sdk.api.request.CallApplicationRequest;
import com.brarotro.webrtc.sdk.api.request.RoomRequest;
import com.brarotro.webrtc.sdk.impl.event.listener.DefaultApplicationCallEventListener;
import com.brarotro.webrtc.sdk.impl.model.FlowType;
import com.brarotro.webrtc.sdk.impl.util.CallOptionsUtil;
import com.brarotro.webrtc.sdk.impl.util.ValidationUtil;
import com.brarotro.webrtc.sdk.videofilter.VideoFilter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import StringLookup.StringLookup;

public class DefaultRoomCall implements RoomCall {
    /**
     * Underlying call returned by callApplication; id, status, participants, media controls and
     * leave all delegate to it.
     */
    private final ApplicationCall applicationCall;
    /**
     * Options as the caller passed them, returned unchanged by options(); the mapped application
     * call options built by mapOptions are not kept.
     */
    private final RoomCallOptions options;
    /**
     * Room name from the request; it is also placed in the internal custom data built by
     * getInternalCustomData.
     */
    private final String roomName;
    /**
     * Set only by emitRoomJoinedEvent when the two join events pair up; while it is null,
     * duration() returns 0.
     */
    private Date joinTime;
    /**
     * One half of the pending join pair, set by onEstablished and cleared again once the
     * room-joined event has been emitted.
     */
    private CallEstablishedEvent establishedEvent;
    /**
     * Other half of the pending join pair, set by onConferenceJoined after its participants' roles
     * are cleared; cleared together with establishedEvent.
     */
    private ConferenceJoinedEvent joinedEvent;

    /**
     * Read by the adapter at the moment each event arrives, so a listener installed later through
     * setEventListener receives every event from then on. While it is null, events are dropped,
     * but join pairing and joinTime still update.
     */
    protected RoomCallEventListener roomCallEventListener;

    /**
     * Starts the call right away. callApplication runs before any field here is assigned, so an
     * event delivered during that call would find roomCallEventListener still null and not be
     * forwarded. A validation failure in mapOptions or an exception from callApplication
     * propagates, and no object is built.
     */
    public DefaultRoomCall(BrarotroRTC brarotroRTC, RoomRequest roomRequest, RoomCallOptions roomCallOptions) throws IllegalStatusException,
            MissingPermissionsException {
        // The request takes token and context from the room request, reuses the room name, and
        // attaches this object's adapter, so every application event routes back through the
        // handlers below.
        final ApplicationCall applicationCall = brarotroRTC.callApplication(new CallApplicationRequest(
                        roomRequest.getToken(),
                        roomRequest.getContext(),
                        roomRequest.getRoomName(),
                        getApplicationCallEventListener()
                ),
                mapOptions(roomCallOptions, roomRequest.getRoomName())
        );

        this.applicationCall = applicationCall;
        this.roomCallEventListener = roomRequest.getRoomCallEventListener();
        this.options = roomCallOptions;
        this.roomName = roomRequest.getRoomName();
    }

    @Override
    public String id() {
        return applicationCall.id();
    }

    @Override
    public RoomCallOptions options() {
        return options;
    }

    @Override
    public Map<String, String> customData() {
        // Returns only the caller's custom data; the internal entries added by
        // getInternalCustomData are not part of it.
        return options().getCustomData();
    }

    @Override
    public CallStatus status() {
        return applicationCall.status();
    }

    @Override
    public String name() {
        return roomName;
    }

    @Override
    public int duration() {
        // Measures up to leaveTime() when the application call reports one, otherwise up to now.
        // For example, a join at 1,000 ms and an end at 91,900 ms give 90,900 ms, which is 90
        // seconds.
        return joinTime != null
                ? getDurationInSeconds(this.leaveTime() != null ? this.leaveTime() : new Date())
                : 0;
    }

    @Override
    public Date joinTime() {
        return joinTime;
    }

    private int getDurationInSeconds(Date endTime) {
        // toSeconds truncates, so 90,900 ms becomes 90; the long result is then cast to int.
        return (int)TimeUnit.MILLISECONDS.toSeconds(endTime.getTime() - this.joinTime.getTime());
    }

    @Override
    public Date leaveTime() {
        // The end time is taken from the application call rather than tracked here, so duration()
        // stops growing once that call reports one.
        return applicationCall.endTime();
    }

    @Override
    public List<Participant> participants() {
        // Returns the application call's list as is; role clearing happens only on participants
        // carried by events through the adapter, not here.
        return applicationCall.participants();
    }

    @Override
    public Map<String, RemoteVideo> remoteVideos() {
        return applicationCall.remoteVideos();
    }

    @Override
    public void mute(boolean mute) throws ActionFailedException {
        applicationCall.mute(mute);
    }

    @Override
    public boolean muted() {
        return applicationCall.muted();
    }

    @Override
    public void speakerphone(boolean speakerphone) {
        applicationCall.speakerphone(speakerphone);
    }

    @Override
    public boolean speakerphone() {
        return applicationCall.speakerphone();
    }

    @Override
    public void sendDTMF(String digits) throws ActionFailedException {
        applicationCall.sendDTMF(digits);
    }

    @Override
    public void cameraVideo(boolean cameraVideo) throws ActionFailedException {
        applicationCall.cameraVideo(cameraVideo);
    }

    @Override
    public boolean hasCameraVideo() {
        return applicationCall.hasCameraVideo();
    }

    @Override
    public void startScreenShare(ScreenCapturer screenCapturer) throws ActionFailedException {
        applicationCall.startScreenShare(screenCapturer);
    }

    @Override
    public void resetScreenShare() {
        applicationCall.resetScreenShare();
    }

    @Override
    public void stopScreenShare() throws ActionFailedException {
        applicationCall.stopScreenShare();
    }

    @Override
    public boolean hasScreenShare() {
        return applicationCall.hasScreenShare();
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
    public RoomCallEventListener getEventListener() {
        return roomCallEventListener;
    }

    @Override
    public void setEventListener(RoomCallEventListener eventListener) {
        this.roomCallEventListener = eventListener;
    }

    @Override
    public NetworkQualityEventListener getNetworkQualityEventListener() {
        return applicationCall.getNetworkQualityEventListener();
    }

    @Override
    public void setNetworkQualityEventListener(NetworkQualityEventListener networkQualityEventListener) {
        applicationCall.setNetworkQualityEventListener(networkQualityEventListener);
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

    /**
     * Leaving is a hangup of the application call; the room-left notification then arrives through
     * the adapter's onHangup, not from this method.
     */
    @Override
    public void leave() {
        applicationCall.hangup();
    }

    @Override
    public AudioDeviceManager audioDeviceManager() {
        return applicationCall.audioDeviceManager();
    }

    @Override
    public void audioQualityMode(AudioOptions.AudioQualityMode audioQualityMode) {
        applicationCall.audioQualityMode(audioQualityMode);
    }

    @Override
    public AudioOptions.AudioQualityMode audioQualityMode() {
        return applicationCall.audioQualityMode();
    }

    @Override
    public void setParticipantNetworkQualityEventListener(ParticipantNetworkQualityEventListener participantNetworkQualityEventListener) {
        applicationCall.setParticipantNetworkQualityEventListener(participantNetworkQualityEventListener);
    }

    @Override
    public ParticipantNetworkQualityEventListener getParticipantNetworkQualityEventListener() {
        return applicationCall.getParticipantNetworkQualityEventListener();
    }

    @Override
    public VideoFilter getVideoFilter() {
        return applicationCall.getVideoFilter();
    }

    @Override
    public void setVideoFilter(VideoFilter videoFilter) {
        applicationCall.setVideoFilter(videoFilter);
    }

    /**
     * Goes through setVideoFilter with null, so a subclass overriding setVideoFilter also changes
     * what clearing does.
     */
    @Override
    public void clearVideoFilter() {
        setVideoFilter(null);
    }

    /**
     * Builds the adapter that turns application call events into room events. It is created in the
     * constructor and captures this instance, so its handlers read and write the live fields
     * roomCallEventListener, establishedEvent and joinedEvent.
     */
    protected ApplicationCallEventListener getApplicationCallEventListener() {
        return new DefaultApplicationCallEventListener() {
            @Override
            public void onEstablished(CallEstablishedEvent callEstablishedEvent) {
                // Stores the established half and then tries to pair; if the conference event has
                // not arrived yet, emitRoomJoinedEvent does nothing and onConferenceJoined
                // completes the pair later.
                establishedEvent = callEstablishedEvent;
                emitRoomJoinedEvent(joinedEvent);
            }

            @Override
            public void onHangup(CallHangupEvent callHangupEvent) {
                if (roomCallEventListener != null) {
                    // Hangup is reported as leaving the room, carrying only the error code and
                    // total media stats from the hangup event.
                    roomCallEventListener.onRoomLeft(new RoomLeftEvent(callHangupEvent.getErrorCode(), callHangupEvent.getTotalMediaStats()));
                }
            }

            @Override
            public void onError(ErrorEvent errorEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onError(errorEvent);
                }
            }

            @Override
            public void onCameraVideoAdded(CameraVideoAddedEvent cameraVideoAddedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onCameraVideoAdded(cameraVideoAddedEvent);
                }
            }

            @Override
            public void onCameraVideoUpdated(CameraVideoUpdatedEvent cameraVideoUpdatedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onCameraVideoUpdated(cameraVideoUpdatedEvent);
                }
            }

            @Override
            public void onCameraVideoRemoved(CameraVideoRemovedEvent cameraVideoRemovedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onCameraVideoRemoved(cameraVideoRemovedEvent);
                }
            }

            @Override
            public void onScreenShareAdded(ScreenShareAddedEvent screenShareAddedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onScreenShareAdded(screenShareAddedEvent);
                }
            }

            @Override
            public void onScreenShareRemoved(ScreenShareRemovedEvent screenShareRemovedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onScreenShareRemoved(screenShareRemovedEvent);
                }
            }

            @Override
            public void onConferenceJoined(ConferenceJoinedEvent conferenceJoinedEvent) {
                // Roles are cleared on every participant in the list whether or not a listener is
                // set; this same event's getParticipants() later supplies the participant list of
                // the RoomJoinedEvent.
                for (Participant participant: conferenceJoinedEvent.getParticipants()) {
                    participant.setRole(null);
                }
                // Stores the conference half and tries to pair, mirroring onEstablished; whichever
                // of the two handlers runs second triggers the emission.
                joinedEvent = conferenceJoinedEvent;
                emitRoomJoinedEvent(joinedEvent);
            }

            @Override
            public void onParticipantJoining(ParticipantJoiningEvent participantJoiningEvent) {
                if (roomCallEventListener != null) {
                    // Unlike onConferenceJoined, the participant handlers clear the role only when
                    // a listener is present. The clearing is done on the event's participant just
                    // before the event is forwarded unchanged.
                    participantJoiningEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantJoining(participantJoiningEvent);
                }
            }

            @Override
            public void onParticipantJoined(ParticipantJoinedEvent participantJoinedEvent) {
                if (roomCallEventListener != null) {
                    participantJoinedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantJoined(participantJoinedEvent);
                }
            }

            @Override
            public void onParticipantLeft(ParticipantLeftEvent participantLeftEvent) {
                if (roomCallEventListener != null) {
                    participantLeftEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantLeft(participantLeftEvent);
                }
            }

            @Override
            public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent participantCameraVideoAddedEvent) {
                if (roomCallEventListener != null) {
                    participantCameraVideoAddedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantCameraVideoAdded(participantCameraVideoAddedEvent);
                }
            }

            @Override
            public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent participantCameraVideoRemovedEvent) {
                if (roomCallEventListener != null) {
                    participantCameraVideoRemovedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantCameraVideoRemoved(participantCameraVideoRemovedEvent);
                }
            }

            @Override
            public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent participantScreenShareAddedEvent) {
                if (roomCallEventListener != null) {
                    participantScreenShareAddedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantScreenShareAdded(participantScreenShareAddedEvent);
                }
            }

            @Override
            public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent participantScreenShareRemovedEvent) {
                if (roomCallEventListener != null) {
                    participantScreenShareRemovedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantScreenShareRemoved(participantScreenShareRemovedEvent);
                }
            }

            @Override
            public void onParticipantMuted(ParticipantMutedEvent participantMutedEvent) {
                if (roomCallEventListener != null) {
                    participantMutedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantMuted(participantMutedEvent);
                }
            }

            @Override
            public void onParticipantUnmuted(ParticipantUnmutedEvent participantUnmutedEvent) {
                if (roomCallEventListener != null) {
                    participantUnmutedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantUnmuted(participantUnmutedEvent);
                }
            }

            @Override
            public void onParticipantDeaf(ParticipantDeafEvent participantDeafEvent) {
                if (roomCallEventListener != null) {
                    participantDeafEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantDeaf(participantDeafEvent);
                }
            }

            @Override
            public void onParticipantUndeaf(ParticipantUndeafEvent participantUndeafEvent) {
                if (roomCallEventListener != null) {
                    participantUndeafEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantUndeaf(participantUndeafEvent);
                }
            }

            @Override
            public void onParticipantStartedTalking(ParticipantStartedTalkingEvent participantStartedTalkingEvent) {
                if (roomCallEventListener != null) {
                    participantStartedTalkingEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantStartedTalking(participantStartedTalkingEvent);
                }
            }

            @Override
            public void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent participantStoppedTalkingEvent) {
                if (roomCallEventListener != null) {
                    participantStoppedTalkingEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantStoppedTalking(participantStoppedTalkingEvent);
                }
            }

            @Override
            public void onReconnecting(ReconnectingEvent reconnectingEvent) {
                if (roomCallEventListener != null) {
                    // Reconnect events are passed through as received, without any participant
                    // handling.
                    roomCallEventListener.onReconnecting(reconnectingEvent);
                }
            }

            @Override
            public void onReconnected(ReconnectedEvent reconnectedEvent) {
                if (roomCallEventListener != null) {
                    roomCallEventListener.onReconnected(reconnectedEvent);
                }
            }

            @Override
            public void onParticipantDisconnected(ParticipantDisconnectedEvent participantDisconnectedEvent) {
                if (roomCallEventListener != null) {
                    participantDisconnectedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantDisconnected(participantDisconnectedEvent);
                }
            }

            @Override
            public void onParticipantReconnected(ParticipantReconnectedEvent participantReconnectedEvent) {
                if (roomCallEventListener != null) {
                    participantReconnectedEvent.getParticipant().setRole(null);
                    roomCallEventListener.onParticipantReconnected(participantReconnectedEvent);
                }
            }

            @Override
            public void onConferenceRecordingStarted(ConferenceRecordingStartedEvent conferenceRecordingStartedEvent) {
                if (roomCallEventListener != null) {
                    // Conference recording start is renamed to a room recording event that carries
                    // just the recording type.
                    roomCallEventListener.onRoomRecordingStarted(new RoomRecordingStartedEvent(conferenceRecordingStartedEvent.getRecordingType()));
                }
            }
        };
    }

    /**
     * Java evaluates this argument before callApplication is invoked, so invalid custom data
     * throws before any call is started.
     */
    private ApplicationCallOptions mapOptions(RoomCallOptions roomCallOptions, String roomName) throws IllegalStatusException {
        // Empty custom data skips validation; getCustomData must not return null, because isEmpty
        // is called on it directly.
        if (!roomCallOptions.getCustomData().isEmpty()) {
            ValidationUtil.validateCustomData(roomCallOptions.getCustomData());
        }

        // The user-facing settings are copied field by field into ApplicationCallOptions. The
        // room-specific internal data is attached beside them rather than merged into the caller's
        // custom data. Recording options are not copied here; they travel only in the internal
        // data.
        return new InternalApplicationCallOptions(
                ApplicationCallOptions
                        .builder()
                        .audio(roomCallOptions.isAudio())
                        .audioOptions(roomCallOptions.getAudioOptions())
                        .video(roomCallOptions.isVideo())
                        .videoOptions(roomCallOptions.getVideoOptions())
                        .customData(roomCallOptions.getCustomData())
                        .dataChannel(roomCallOptions.isDataChannel())
                        .autoReconnect(roomCallOptions.isAutoReconnect())
                        .build(),
                getInternalCustomData(roomCallOptions, roomName)
        );
    }

    private Map<String, String> getInternalCustomData(RoomCallOptions options, String roomName) {
        // A fresh map is built on each call; its keys come from StringLookup, and the flow type
        // value is always the ROOM constant's name.
        Map<String, String> customData = new HashMap<>();
        customData.put(StringLookup.lookup(7125), FlowType.ROOM.name());
        customData.put(StringLookup.lookup(7126), roomName);

        // Recording options are sent as a string produced by CallOptionsUtil; when that returns
        // null the entry is left out entirely rather than stored with a null value.
        String recordingOptionsString = CallOptionsUtil.getRecordingOptions(options.getRecordingOptions());

        if (recordingOptionsString != null) {
            customData.put(StringLookup.lookup(7127), recordingOptionsString);
        }

        return customData;
    }

    // Room joined event is received from 2 syncs -> onEstablished and onConferenceJoined
    // after both events are received, we emit room joined event
    private void emitRoomJoinedEvent(ConferenceJoinedEvent conferenceJoinedEvent) {
        // Either handler may arrive first, and only the one that completes the pair gets past this
        // check. The parameter is always the stored joinedEvent on both call paths, so it is
        // non-null here.
        if (joinedEvent != null && establishedEvent != null) {
            // The join time is stamped when the pair completes, even with no listener set, and a
            // later completed pair overwrites it.
            joinTime = new Date();
            // Room id, name, participants and recording type all come from the conference event;
            // the established event only decides when the emission happens.
            if (roomCallEventListener != null) {
                roomCallEventListener.onRoomJoined(new RoomJoinedEvent(
                        conferenceJoinedEvent.getId(),
                        conferenceJoinedEvent.getName(),
                        conferenceJoinedEvent.getParticipants(),
                        conferenceJoinedEvent.getRecordingType()
                ));
            }

            //reset
            establishedEvent = null;
            // With both halves cleared, a later established or conference event waits for its
            // partner again instead of emitting on its own.
            joinedEvent = null;
        }
    }
}
