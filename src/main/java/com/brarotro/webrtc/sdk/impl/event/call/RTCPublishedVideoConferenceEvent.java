/*
 * Immutable event wrapping one org.webrtc SessionDescription, exposed through the generated
 * getter.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.SessionDescription;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCPublishedVideoConferenceEvent {
    private final SessionDescription description;
}
