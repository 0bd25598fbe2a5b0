// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.role;

/** A participant's role in a conference; each subclass passes its own type. */
public abstract class Role {
    private final RoleType type;

    protected Role(RoleType type) {
        this.type = type;
    }

    public RoleType getType() {
        return type;
    }
}
