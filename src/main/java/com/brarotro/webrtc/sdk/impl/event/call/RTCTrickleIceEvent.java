/*
 * Carries either one ICE candidate found while trickling or, with no candidate, the signal that
 * gathering has completed. The constructors fix this pairing, and the chained setters return the
 * event itself.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.IceCandidate;

import StringLookup.StringLookup;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@EqualsAndHashCode
@Getter
@Setter
@Accessors(chain = true)
public class RTCTrickleIceEvent {

    private boolean completed;
    private IceCandidate candidate;

    /**
     * Completion marker: completed is true and no candidate is attached.
     */
    public RTCTrickleIceEvent() {
        this.completed = true;
        this.candidate = null;
    }

    /**
     * Candidate event: completed stays false while a candidate is being delivered.
     */
    public RTCTrickleIceEvent(IceCandidate candidate) {
        this.completed = false;
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.lookup(30965)).append(isCompleted())
                .append(StringLookup.lookup(30966)).append(getCandidate())
                .append(StringLookup.lookup(30967)).toString();
    }
}
