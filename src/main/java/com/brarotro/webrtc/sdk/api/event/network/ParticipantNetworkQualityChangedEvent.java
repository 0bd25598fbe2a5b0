/*
 * Carries, as an immutable value, the participant whose network quality changed together with the
 * new quality, both fixed once at construction.
 */
package com.brarotro.webrtc.sdk.api.event.network;

import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;
import com.brarotro.webrtc.sdk.api.model.participant.Participant;

public class ParticipantNetworkQualityChangedEvent {

    private final Participant participant;
    private final NetworkQuality networkQuality;

    /**
     * Neither argument is checked, so a null is stored and later returned as is.
     */
    public ParticipantNetworkQualityChangedEvent(Participant participant, NetworkQuality networkQuality) {
        this.participant = participant;
        this.networkQuality = networkQuality;
    }

    public Participant getParticipant() {
        return participant;
    }

    public NetworkQuality getNetworkQuality() {
        return networkQuality;
    }
}
