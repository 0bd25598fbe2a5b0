/*
 * ICE candidate event that holds a WebRTC candidate plus optional action and type strings. All
 * fields are mutable through Lombok setters.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.IceCandidate;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCIceCandidateEvent {

    private IceCandidate candidate;
    private String action;
    private String type;

    public RTCIceCandidateEvent(IceCandidate candidate, String action, String type) {
        this.candidate = candidate;
        this.action = action;
        this.type = type;
    }

    /**
     * This constructor leaves action and type null, so toString then prints null for both unless
     * the setters are called afterward.
     */
    public RTCIceCandidateEvent(IceCandidate candidate) {
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        // The candidate is printed through its own toString and placed with action and type
        // between looked-up texts.
        return StringLookup.lookup(14254) + getCandidate() + StringLookup.lookup(14255) + getAction()
                + StringLookup.lookup(14256) + getType() + StringLookup.lookup(14257);
    }
}
