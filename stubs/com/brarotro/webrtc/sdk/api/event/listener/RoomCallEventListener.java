// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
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

public interface RoomCallEventListener {
    void onRoomJoined(RoomJoinedEvent event);
    void onRoomLeft(RoomLeftEvent event);
    void onRoomRecordingStarted(RoomRecordingStartedEvent event);
    void onError(ErrorEvent event);
    void onReconnecting(ReconnectingEvent event);
    void onReconnected(ReconnectedEvent event);
    void onCameraVideoAdded(CameraVideoAddedEvent event);
    void onCameraVideoUpdated(CameraVideoUpdatedEvent event);
    void onCameraVideoRemoved(CameraVideoRemovedEvent event);
    void onScreenShareAdded(ScreenShareAddedEvent event);
    void onScreenShareRemoved(ScreenShareRemovedEvent event);
    void onParticipantJoining(ParticipantJoiningEvent event);
    void onParticipantJoined(ParticipantJoinedEvent event);
    void onParticipantLeft(ParticipantLeftEvent event);
    void onParticipantMuted(ParticipantMutedEvent event);
    void onParticipantUnmuted(ParticipantUnmutedEvent event);
    void onParticipantDeaf(ParticipantDeafEvent event);
    void onParticipantUndeaf(ParticipantUndeafEvent event);
    void onParticipantStartedTalking(ParticipantStartedTalkingEvent event);
    void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent event);
    void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent event);
    void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent event);
    void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent event);
    void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent event);
    void onParticipantDisconnected(ParticipantDisconnectedEvent event);
    void onParticipantReconnected(ParticipantReconnectedEvent event);
}
