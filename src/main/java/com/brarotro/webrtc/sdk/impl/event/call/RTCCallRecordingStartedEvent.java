/*
 * Call event that holds the recording type. Lombok supplies the getter, equality and one-argument
 * constructor, and toString places the type between two looked-up texts.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.options.RecordingType;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCCallRecordingStartedEvent {

    private final RecordingType recordingType;

    @Override
    public String toString() {
        return StringLookup.lookup(7056) + getRecordingType() + StringLookup.lookup(7057);
    }
}
