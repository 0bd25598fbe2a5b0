/*
 * Holds one call participant's state, media, endpoint, call id, role and disconnected flag. Only
 * the disconnected flag and the role can change after construction; the other fields are final.
 * The full constructor stores every value exactly as given. The endpoint-only constructor starts
 * the participant as JOINING and connected, with default media and no role.
 */
package com.brarotro.webrtc.sdk.api.model.participant;

import com.brarotro.webrtc.sdk.api.model.endpoint.Endpoint;
import com.brarotro.webrtc.sdk.api.model.role.Role;

import StringLookup.StringLookup;

public class Participant {

    private final ParticipantState state;
    private final ParticipantMedia media;
    private final Endpoint endpoint;
    private boolean disconnected;
    private final String callId;
    private Role role;

    public Participant(ParticipantState state,
                       ParticipantMedia media,
                       Endpoint endpoint,
                       boolean disconnected,
                       String callId,
                       Role role) {
        this.state = state;
        this.media = media;
        this.endpoint = endpoint;
        this.disconnected = disconnected;
        this.callId = callId;
        this.role = role;
    }

    /**
     * The role stays null until setRole is called, so callers of getRole must handle null for
     * participants built here.
     */
    public Participant(Endpoint endpoint) {
        this.state = ParticipantState.JOINING;
        this.media = new ParticipantMedia();
        this.endpoint = endpoint;
        this.disconnected = false;
        // The call id comes from a fixed lookup key, not from the endpoint or the caller.
        this.callId = StringLookup.lookup(30641);
        this.role = null;
    }

    public ParticipantState getState() {
        return state;
    }

    public ParticipantMedia getMedia() {
        return media;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public String getCallId() {
        return callId;
    }

    public Role getRole() {
        return role;
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
