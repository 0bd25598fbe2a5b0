/*
 * Ringing event with no fields, whose toString returns a single looked-up text instead of Lombok's
 * output.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCCallRingingEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(30338);
    }
}
