/*
 * Immutable event holding one Participant; equals, hashCode and toString are derived from that
 * Participant.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.participant.Participant;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCParticipantRoleChangedEvent {
    private final Participant participant;
}
