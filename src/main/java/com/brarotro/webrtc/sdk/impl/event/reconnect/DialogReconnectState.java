/*
 * Immutable snapshot of a dialog for reconnection, holding an id, a participant list and a
 * recording type that Lombok's generated constructor takes in that order.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.options.RecordingType;

import java.util.List;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class DialogReconnectState {
    private final String id;
    private final List<Participant> participants;
    private final RecordingType recordingType;

    @Override
    public String toString() {
        // Interleaves StringLookup fragments with the three field values; List.toString renders
        // each participant in turn.
        return new StringBuilder(StringLookup.get(54364)).append(getId()).append(StringLookup.get(54365))
                .append(getParticipants()).append(StringLookup.get(54366)).append(getRecordingType())
                .append(StringLookup.get(54367)).toString();
    }
}
