/*
 * Event with no fields; under the Lombok-generated equals, any two instances compare equal.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RTCJoinedVideoCallEvent {
}
