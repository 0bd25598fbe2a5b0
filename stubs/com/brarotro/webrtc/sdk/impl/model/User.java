// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A caller or callee: identity and display name (which may be null). */
@Data
@AllArgsConstructor
public class User {
    private final String identity;
    private final String displayName;
}
