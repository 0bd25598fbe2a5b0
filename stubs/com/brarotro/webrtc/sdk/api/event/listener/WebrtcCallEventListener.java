// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoRemovedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CameraVideoUpdatedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;
import com.brarotro.webrtc.sdk.api.event.call.RemoteDisconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.RemoteReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareAddedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ScreenShareRemovedEvent;

public interface WebrtcCallEventListener {
    void onRinging(CallRingingEvent event);
    void onEarlyMedia(CallEarlyMediaEvent event);
    void onEstablished(CallEstablishedEvent event);
    void onHangup(CallHangupEvent event);
    void onError(ErrorEvent event);
    void onReconnecting(ReconnectingEvent event);
    void onReconnected(ReconnectedEvent event);
    void onCallRecordingStarted(CallRecordingStartedEvent event);
    void onCameraVideoAdded(CameraVideoAddedEvent event);
    void onCameraVideoUpdated(CameraVideoUpdatedEvent event);
    void onCameraVideoRemoved(CameraVideoRemovedEvent event);
    void onScreenShareAdded(ScreenShareAddedEvent event);
    void onScreenShareRemoved(ScreenShareRemovedEvent event);
    void onRemoteCameraVideoAdded(CameraVideoAddedEvent event);
    void onRemoteCameraVideoRemoved();
    void onRemoteScreenShareAdded(ScreenShareAddedEvent event);
    void onRemoteScreenShareRemoved();
    void onRemoteMuted();
    void onRemoteUnmuted();
    void onRemoteDisconnected(RemoteDisconnectedEvent event);
    void onRemoteReconnected(RemoteReconnectedEvent event);
}
