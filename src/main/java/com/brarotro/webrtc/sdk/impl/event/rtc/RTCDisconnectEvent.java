/*
 * Immutable event carrying the ErrorCode of a disconnect, set by its one constructor; toString
 * wraps the code in StringLookup fragments.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCDisconnectEvent {
    private final ErrorCode errorCode;

    public RTCDisconnectEvent(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.get(54362)).append(getErrorCode()).append(StringLookup.get(54363))
                .toString();
    }
}
