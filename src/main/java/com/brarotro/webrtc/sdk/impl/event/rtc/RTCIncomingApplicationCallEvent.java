/*
 * Immutable description of an incoming application call: caller identity and display name, call
 * and configuration ids, a session description and two string maps of custom data.
 */
package com.brarotro.webrtc.sdk.impl.event.rtc;

import java.util.Map;

import org.webrtc.SessionDescription;

import StringLookup.StringLookup;
import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * The required-args constructor takes all seven final fields in declaration order, so reordering
 * the fields changes the parameter order for every caller.
 */
@Data
@RequiredArgsConstructor
public class RTCIncomingApplicationCallEvent {

    private final String callId;
    private final String from;
    private final String fromDisplayName;
    private final String callsConfigurationId;
    private final SessionDescription sessionDescription;
    private final Map<String, String> customData;
    private final Map<String, String> internalCustomData;

    @Override
    public String toString() {
        return new StringBuilder(StringLookup.get(87574)).append(getCallId()).append(StringLookup.get(87575))
                .append(getFrom()).append(StringLookup.get(87576)).append(getFromDisplayName())
                .append(StringLookup.get(87577)).append(getCallsConfigurationId()).append(StringLookup.get(87578))
                .append(getSessionDescription()).append(StringLookup.get(87579)).append(getCustomData())
                .append(StringLookup.get(87580)).append(getInternalCustomData()).append(StringLookup.get(87581))
                .toString();
    }
}
