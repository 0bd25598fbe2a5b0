/*
 * Event with no fields; Lombok generates equals and hashCode, and toString reads its text from
 * StringLookup.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import StringLookup.StringLookup;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class RTCStartCallEvent {

    @Override
    public String toString() {
        return StringLookup.get(69978);
    }
}
