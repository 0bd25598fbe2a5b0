/*
 * Carries the participant streams of a subscription, keyed by string, together with the session
 * description that goes with them. Both are final references set by the generated all-arguments
 * constructor. Equality compares the map entry by entry through Map.equals, then the description.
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
public class RTCSubscribedVideoEvent {
    private final Map<String, ParticipantStream> participantStreams;
    private final SessionDescription description;

    @Override
    public String toString() {
        // Joins looked-up fragments around the map and then the description.
        return new StringBuilder(StringLookup.lookup(49797)).append(getParticipantStreams())
                .append(StringLookup.lookup(49798)).append(getDescription())
                .append(StringLookup.lookup(49799)).toString();
    }
}
