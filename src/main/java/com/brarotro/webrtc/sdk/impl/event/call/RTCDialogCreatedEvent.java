/*
 * Dialog-created event holding an id, the participant list and the recording type. All three are
 * final and are set once through the Lombok three-argument constructor.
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
public class RTCDialogCreatedEvent {

    private final String id;
    private final List<Participant> participants;
    private final RecordingType recordingType;

    /**
     * Places each field between looked-up texts; the list prints through its own toString, and a
     * null field appears as the text null.
     */
    @Override
    public String toString() {
        return StringLookup.lookup(13448) + getId() + StringLookup.lookup(13449) + getParticipants()
                + StringLookup.lookup(13450) + getRecordingType() + StringLookup.lookup(13451);
    }

}
