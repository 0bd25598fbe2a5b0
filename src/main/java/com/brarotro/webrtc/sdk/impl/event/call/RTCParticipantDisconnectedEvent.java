/*
 * Immutable event naming one Endpoint; its equality and hashing follow that Endpoint's equals and
 * hashCode.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCParticipantDisconnectedEvent {
    private final Endpoint endpoint;
}
