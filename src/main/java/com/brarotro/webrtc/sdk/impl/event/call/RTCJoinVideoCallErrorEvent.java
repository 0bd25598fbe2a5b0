/*
 * Event for an error while joining a video call, holding an error code. toString places the code
 * between two looked-up texts and shows null if it is absent.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCJoinVideoCallErrorEvent {

    private final ErrorCode errorCode;

    @Override
    public String toString() {
        return StringLookup.lookup(38103) + getErrorCode() + StringLookup.lookup(38104);
    }
}
