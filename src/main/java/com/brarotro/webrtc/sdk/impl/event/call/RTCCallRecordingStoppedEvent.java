/*
 * Recording-stopped event with no fields; toString returns one fixed looked-up text, so every
 * instance prints the same.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCCallRecordingStoppedEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(44884);
    }
}
