/*
 * Event with no fields, so all instances are equal and share one hashCode.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RTCJoinedVideoConferenceEvent {
}
