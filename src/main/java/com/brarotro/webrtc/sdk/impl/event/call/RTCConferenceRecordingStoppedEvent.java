/*
 * Conference recording-stopped event with no fields; toString returns one fixed looked-up text,
 * the same for every instance.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCConferenceRecordingStoppedEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(22891);
    }
}
