// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.impl.model;

public enum MediaUpdateStatus {
    IDLE,
    MEDIA_PENDING,
    ADDING_VIDEO,
    REMOVING_VIDEO
}
