/*
 * Immutable event pairing an Endpoint with muted and deaf flags, taken by the constructor in that
 * order.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCParticipantMediaChangedEvent {
    private final Endpoint endpoint;
    /**
     * Boxed Boolean, so null is accepted here as well as true and false.
     */
    private final Boolean muted;
    private final Boolean deaf;
}
