/*
 * Signals, with no data, that video media is being received; having no fields, any two instances
 * compare equal.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class RTCReceivingVideoMediaEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(67125);
    }
}
