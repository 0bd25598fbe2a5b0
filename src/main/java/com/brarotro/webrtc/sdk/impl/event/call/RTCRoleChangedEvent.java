/*
 * Reports a new role as an immutable value whose equality and hash code come from that single
 * role.
 */
package com.brarotro.webrtc.sdk.impl.event.call;

import com.brarotro.webrtc.sdk.api.model.role.Role;

import StringLookup.StringLookup;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode
@Getter
@AllArgsConstructor
public class RTCRoleChangedEvent {

    private final Role role;

    @Override
    public String toString() {
        // Wraps the role between two looked-up text fragments.
        return new StringBuilder(StringLookup.lookup(29073)).append(getRole())
                .append(StringLookup.lookup(29074)).toString();
    }
}
