/*
 * A role with no extra data, always of type LISTENER.
 */
package com.brarotro.webrtc.sdk.api.model.role;

public class ListenerRole extends Role {
    public ListenerRole() {
        super(RoleType.LISTENER);
    }
}
