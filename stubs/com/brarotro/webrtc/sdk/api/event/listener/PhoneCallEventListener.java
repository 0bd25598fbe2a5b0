// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.call.CallEarlyMediaEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallEstablishedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallHangupEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRecordingStartedEvent;
import com.brarotro.webrtc.sdk.api.event.call.CallRingingEvent;
import com.brarotro.webrtc.sdk.api.event.call.ErrorEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectedEvent;
import com.brarotro.webrtc.sdk.api.event.call.ReconnectingEvent;

public interface PhoneCallEventListener {
    void onRinging(CallRingingEvent event);
    void onEarlyMedia(CallEarlyMediaEvent event);
    void onEstablished(CallEstablishedEvent event);
    void onHangup(CallHangupEvent event);
    void onError(ErrorEvent event);
    void onReconnecting(ReconnectingEvent event);
    void onReconnected(ReconnectedEvent event);
    void onCallRecordingStarted(CallRecordingStartedEvent event);
}
