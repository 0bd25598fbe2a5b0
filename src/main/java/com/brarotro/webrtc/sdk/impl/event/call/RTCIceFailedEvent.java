/*
 * ICE-failure event with no fields, whose toString returns one fixed looked-up text.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCIceFailedEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(3536);
    }
}
