package com.brarotro.webrtc.sdk.api.model;

/**
 * Represents the reason why a video track was removed.
 */
public enum VideoRemovalReason {
    /**
     * The video was removed at the user's request.
     */
    USER_REQUEST,
    /**
     * The active presenter changed.
     */
    ACTIVE_PRESENTER_CHANGED,
    /**
     * The role of the participant changed.
     */
    ROLE_CHANGED
}
