/*
 * Immutable snapshot of a conference for reconnection: id, name, participant list and recording
 * type, all set once through the constructor Lombok generates in field order.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;
import com.brarotro.webrtc.sdk.api.options.RecordingType;

import java.util.List;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class ConferenceReconnectState {
    private final String id;
    private final String name;
    private final List<Participant> participants;
    private final RecordingType recordingType;

    @Override
    public String toString() {
        // Builds the text by interleaving StringLookup fragments with the four field values;
        // StringBuilder appends a null field as the text null.
        return new StringBuilder(StringLookup.get(99949)).append(getId()).append(StringLookup.get(99950))
                .append(getName()).append(StringLookup.get(99951)).append(getParticipants())
                .append(StringLookup.get(99952)).append(getRecordingType()).append(StringLookup.get(99953))
                .toString();
    }
}
