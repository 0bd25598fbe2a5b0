// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.event.listener;

import com.brarotro.webrtc.sdk.api.event.network.ParticipantNetworkQualityChangedEvent;

public interface ParticipantNetworkQualityEventListener {
    void onParticipantNetworkQualityChanged(ParticipantNetworkQualityChangedEvent event);
}
