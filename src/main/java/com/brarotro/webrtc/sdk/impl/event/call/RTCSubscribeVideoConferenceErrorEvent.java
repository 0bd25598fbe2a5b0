/*
 * Reports a failed video conference subscription by its error code. The code has a setter, so
 * equality and hash code change whenever it is replaced.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.ErrorCode;

import StringLookup.StringLookup;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
@Getter
@Setter
@AllArgsConstructor
public class RTCSubscribeVideoConferenceErrorEvent {
    private ErrorCode errorCode;

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.lookup(58934)).append(getErrorCode())
                .append(StringLookup.lookup(58935)).toString();
    }
}
