// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.event.listener;

import com.brarotro.webrtc.sdk.api.event.listener.ParticipantNetworkQualityEventListener;
import com.brarotro.webrtc.sdk.api.event.network.ParticipantNetworkQualityChangedEvent;

public abstract class DefaultParticipantNetworkQualityEventListener implements ParticipantNetworkQualityEventListener {
    @Override
    public void onParticipantNetworkQualityChanged(ParticipantNetworkQualityChangedEvent event) {
    }
}
