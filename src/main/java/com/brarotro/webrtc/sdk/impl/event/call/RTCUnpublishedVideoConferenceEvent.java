/*
 * Signals, with no data, that a video conference was unpublished; any two instances compare equal.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import StringLookup.StringLookup;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class RTCUnpublishedVideoConferenceEvent {

    @Override
    public String toString() {
        return StringLookup.lookup(72524);
    }
}
