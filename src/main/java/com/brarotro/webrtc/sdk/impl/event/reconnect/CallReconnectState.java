/*
 * Immutable holder of the recording type for a call being reconnected; Lombok @Data supplies the
 * one-argument constructor, getter, equals and hashCode.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import com.brarotro.webrtc.sdk.api.options.RecordingType;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class CallReconnectState {
    private final RecordingType recordingType;

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.get(67280)).append(getRecordingType())
                .append(StringLookup.get(67281)).toString();
    }
}
