/*
 * Immutable event carrying a conference id, name, participant list and RecordingType, with Lombok
 * generating getters, equals, hashCode, toString and a constructor taking them in this order.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.options.RecordingType;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCJoinedApplicationConferenceEvent {
    private final String id;
    private final String name;
    /**
     * The constructor keeps the list it is given, so final only blocks reassignment, not changes
     * to the list's contents.
     */
    private final List<Participant> participants;
    private final RecordingType recordingType;
}
