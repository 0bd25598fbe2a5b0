// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ConferenceRecordingStoppedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogJoinedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogLeftEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.DialogRecordingStoppedEvent;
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
import com.brarotro.webrtc.sdk.api.event.call.ParticipantRoleChangedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStartedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantStoppedTalkingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUndeafEvent;
import com.brarotro.webrtc.sdk.api.event.call.ParticipantUnmutedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.call.RoleChangedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.listener.ApplicationCallEventListener;

public abstract class DefaultApplicationCallEventListener implements ApplicationCallEventListener {
    @Override
    public void onRinging(CallRingingEvent event) {
    }

    @Override
    public void onEarlyMedia(CallEarlyMediaEvent event) {
    }

    @Override
    public void onEstablished(CallEstablishedEvent event) {
    }

    @Override
    public void onHangup(CallHangupEvent event) {
    }

    @Override
    public void onError(ErrorEvent event) {
    }

    @Override
    public void onReconnecting(ReconnectingEvent event) {
    }

    @Override
    public void onReconnected(ReconnectedEvent event) {
    }

    @Override
    public void onCameraVideoAdded(CameraVideoAddedEvent event) {
    }

    @Override
    public void onCameraVideoUpdated(CameraVideoUpdatedEvent event) {
    }

    @Override
    public void onCameraVideoRemoved(CameraVideoRemovedEvent event) {
    }

    @Override
    public void onScreenShareAdded(ScreenShareAddedEvent event) {
    }

    @Override
    public void onScreenShareRemoved(ScreenShareRemovedEvent event) {
    }

    @Override
    public void onParticipantJoining(ParticipantJoiningEvent event) {
    }

    @Override
    public void onParticipantJoined(ParticipantJoinedEvent event) {
    }

    @Override
    public void onParticipantLeft(ParticipantLeftEvent event) {
    }

    @Override
    public void onParticipantMuted(ParticipantMutedEvent event) {
    }

    @Override
    public void onParticipantUnmuted(ParticipantUnmutedEvent event) {
    }

    @Override
    public void onParticipantDeaf(ParticipantDeafEvent event) {
    }

    @Override
    public void onParticipantUndeaf(ParticipantUndeafEvent event) {
    }

    @Override
    public void onParticipantStartedTalking(ParticipantStartedTalkingEvent event) {
    }

    @Override
    public void onParticipantStoppedTalking(ParticipantStoppedTalkingEvent event) {
    }

    @Override
    public void onParticipantCameraVideoAdded(ParticipantCameraVideoAddedEvent event) {
    }

    @Override
    public void onParticipantCameraVideoRemoved(ParticipantCameraVideoRemovedEvent event) {
    }

    @Override
    public void onParticipantScreenShareAdded(ParticipantScreenShareAddedEvent event) {
    }

    @Override
    public void onParticipantScreenShareRemoved(ParticipantScreenShareRemovedEvent event) {
    }

    @Override
    public void onParticipantDisconnected(ParticipantDisconnectedEvent event) {
    }

    @Override
    public void onParticipantReconnected(ParticipantReconnectedEvent event) {
    }

    @Override
    public void onCallRecordingStarted(CallRecordingStartedEvent event) {
    }

    @Override
    public void onCallRecordingStopped(CallRecordingStoppedEvent event) {
    }

    @Override
    public void onConferenceJoined(ConferenceJoinedEvent event) {
    }

    @Override
    public void onConferenceLeft(ConferenceLeftEvent event) {
    }

    @Override
    public void onConferenceRecordingStarted(ConferenceRecordingStartedEvent event) {
    }

    @Override
    public void onConferenceRecordingStopped(ConferenceRecordingStoppedEvent event) {
    }

    @Override
    public void onDialogJoined(DialogJoinedEvent event) {
    }

    @Override
    public void onDialogLeft(DialogLeftEvent event) {
    }

    @Override
    public void onDialogRecordingStarted(DialogRecordingStartedEvent event) {
    }

    @Override
    public void onDialogRecordingStopped(DialogRecordingStoppedEvent event) {
    }

    @Override
    public void onParticipantRoleChanged(ParticipantRoleChangedEvent event) {
    }

    @Override
    public void onRoleChanged(RoleChangedEvent event) {
    }
}
