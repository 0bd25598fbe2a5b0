/*
 * Bundles the call, conference and dialog reconnect snapshots with a WebRTC session description
 * into one immutable event, filled once by the explicit constructor. Readers use the generated
 * getters, or getSessionDescription for the description.
 */
package com.brarotro.webrtc.sdk.impl.event.reconnect;

import org.webrtc.SessionDescription;

import StringLookup.StringLookup;
import lombok.Data;

@Data
public class RTCCallReconnectedEvent {
    private final CallReconnectState callState;
    private final ConferenceReconnectState conferenceState;
    private final DialogReconnectState dialogState;
    private final SessionDescription description;

    public RTCCallReconnectedEvent(final CallReconnectState callState,
                                   final ConferenceReconnectState conferenceState,
                                   final DialogReconnectState dialogState,
                                   final SessionDescription description) {
        this.callState = callState;
        this.conferenceState = conferenceState;
        this.dialogState = dialogState;
        this.description = description;
    }


    /**
     * Returns the same field as the Lombok-generated getDescription, so both names stay usable.
     */
    public SessionDescription getSessionDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        // Appends the four parts between StringLookup fragments; any null part shows as null.
        return new StringBuilder(StringLookup.get(12780)).append(getCallState()).append(StringLookup.get(12781))
                .append(getConferenceState()).append(StringLookup.get(12782)).append(getDialogState())
                .append(StringLookup.get(12783)).append(getDescription()).append(StringLookup.get(12784))
                .toString();
    }
}
