/*
 * A role with no extra data, always of type AUDITOR.
 */
package com.brarotro.webrtc.sdk.api.model.role;

public class AuditorRole extends Role {
    public AuditorRole() {
        super(RoleType.AUDITOR);
    }
}
