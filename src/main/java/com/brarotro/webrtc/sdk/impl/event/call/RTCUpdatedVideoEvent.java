/*
 * Carries the updated participant stream map, keyed by string, and the session description sent
 * with the update. Both are fixed at construction, and equality uses Map.equals over the entries
 * plus the description.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.impl.model.ParticipantStream;

import java.util.Map;

import org.webrtc.SessionDescription;

import StringLookup.StringLookup;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode
@Getter
@AllArgsConstructor
public class RTCUpdatedVideoEvent {
    private final Map<String, ParticipantStream> participantStreams;
    private final SessionDescription description;

    @Override
    public String toString() {
        // Joins looked-up fragments around the map and then the description, in field order.
        return new StringBuilder(StringLookup.lookup(4448)).append(getParticipantStreams())
                .append(StringLookup.lookup(4449)).append(getDescription())
                .append(StringLookup.lookup(4450)).toString();
    }
}
