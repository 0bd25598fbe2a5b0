/*
 * Immutable event holding one ErrorCode, set only through the generated one-argument constructor.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCLeftApplicationConferenceEvent {
    private final ErrorCode errorCode;
}
