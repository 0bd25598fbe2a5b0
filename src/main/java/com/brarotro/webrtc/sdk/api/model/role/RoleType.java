/*
 * The five role kinds that the Role subclasses pass to their parent.
 */
package com.brarotro.webrtc.sdk.api.model.role;

public enum RoleType {
    DEFAULT,
    MONITOR,
    ADVISOR,
    LISTENER,
    AUDITOR
}
