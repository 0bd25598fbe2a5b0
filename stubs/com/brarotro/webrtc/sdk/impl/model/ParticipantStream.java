// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A remote video stream and the participant and video type it belongs to. */
@Data
@AllArgsConstructor
public class ParticipantStream {
    private final String streamId;
    private Participant participant;
    private final VideoType type;
}
