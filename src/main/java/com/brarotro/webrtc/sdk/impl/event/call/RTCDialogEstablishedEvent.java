/*
 * Dialog-established event with the same three final fields as the created event, set through the
 * Lombok three-argument constructor.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.options.RecordingType;

import java.util.List;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCDialogEstablishedEvent {
    /**
     * Lombok equality compares id, participants and recordingType together, so two events match
     * only when all three are equal.
     */
    private final String id;
    private final List<Participant> participants;
    private final RecordingType recordingType;

    @Override
    public String toString() {
        return StringLookup.lookup(59518) + getId() + StringLookup.lookup(59519) + getParticipants()
                + StringLookup.lookup(59520) + getRecordingType() + StringLookup.lookup(59521);
    }
}
