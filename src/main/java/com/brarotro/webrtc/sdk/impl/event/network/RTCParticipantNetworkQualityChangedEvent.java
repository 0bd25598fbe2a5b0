/*
 * Carries a participant's endpoint together with its new network quality as a mutable pair; the
 * constructor sets both, and each getter and setter pair reads or replaces one of them
 * independently.
 */
package com.brarotro.webrtc.sdk.impl.event.network;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.network.NetworkQuality;

public class RTCParticipantNetworkQualityChangedEvent {

    /**
     * Stored as passed in, null included; no equals or hashCode is defined, so two events compare
     * by identity.
     */
    private Endpoint endpoint;
    private NetworkQuality networkQuality;

    public RTCParticipantNetworkQualityChangedEvent(final Endpoint endpoint,
                                                    final NetworkQuality networkQuality) {
        this.endpoint = endpoint;
        this.networkQuality = networkQuality;
    }


    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public NetworkQuality getNetworkQuality() {
        return networkQuality;
    }

    public void setNetworkQuality(NetworkQuality networkQuality) {
        this.networkQuality = networkQuality;
    }
}
