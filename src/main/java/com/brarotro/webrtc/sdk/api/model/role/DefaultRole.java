/*
 * A role with no extra data, always of type DEFAULT.
 */
package com.brarotro.webrtc.sdk.api.model.role;

public class DefaultRole extends Role {
    public DefaultRole() {
        super(RoleType.DEFAULT);
    }
}
