package com.brarotro.webrtc.sdk.api.options;

/**
 * Recording type for a call
 */
public enum RecordingType {

    /**
     * Audio recording type
     */
    AUDIO,
    /**
     * Audio and video recording type
     */
    AUDIO_AND_VIDEO,

    /**
     * Undefined recording type
     */
    UNDEFINED,
    /**
     * No recording
     */
    NO_RECORDING
}
