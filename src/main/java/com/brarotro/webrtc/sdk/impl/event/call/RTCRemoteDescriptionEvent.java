/*
 * Carries a remote session description and a flag telling whether it is early media. Both are
 * fixed by the generated all-arguments constructor and are read through getters.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import org.webrtc.SessionDescription;

import StringLookup.StringLookup;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode
@Getter
@AllArgsConstructor
public class RTCRemoteDescriptionEvent {

    private final SessionDescription sessionDescription;
    private final boolean isEarlyMedia;

    @Override
    public String toString() {
        // Interleaves looked-up text fragments with the description and then the flag, in field
        // order.
        return new StringBuilder(StringLookup.lookup(15223)).append(getSessionDescription())
                .append(StringLookup.lookup(15224)).append(isEarlyMedia())
                .append(StringLookup.lookup(15225)).toString();
    }
}
