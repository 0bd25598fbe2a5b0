/*
 * Signals, with no data, that a video call was unpublished; any two instances compare equal.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class RTCUnpublishedVideoCallEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(29072);
    }
}
