/*
 * Call-accepted event with no fields, whose toString returns one looked-up text in place of
 * Lombok's generated output.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RTCCallAcceptedEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(58994);
    }
}
