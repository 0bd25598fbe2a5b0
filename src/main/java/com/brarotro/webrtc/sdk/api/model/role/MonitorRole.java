/*
 * A role with no extra data, always of type MONITOR.
 */
package com.brarotro.webrtc.sdk.api.model.role;

public class MonitorRole extends Role {
    public MonitorRole() {
        super(RoleType.MONITOR);
    }
}
