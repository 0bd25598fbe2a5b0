/*
 * Checked exception that records which permission is missing and builds its message from it.
 */
package com.brarotro.webrtc.sdk.api.exception;

import StringLookup.StringLookup;

/**
 * This Exception is thrown whenever required permissions are missing.
 */
public class MissingPermissionsException extends Exception {
    private final String permission;

    public MissingPermissionsException(String permission) {
        // The message is a looked-up format pattern filled by String.format with the permission as
        // its single argument.
        super(String.format(StringLookup.lookup(25580), permission));
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
