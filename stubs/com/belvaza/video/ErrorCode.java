// STAND-IN (outside code): missing SDK class, written from its callers (the liveness SDK and the video JNI bridge).
package com.belvaza.video;

/** The video engine's return codes: 0 is success, anything above is an error. */
public enum ErrorCode {
    NO_ERROR(0),
    INVALID_ARGUMENT(1),
    NOT_INITIALIZED(2),
    CAMERA_NOT_FOUND(3),
    CAMERA_IN_USE(4),
    CAMERA_FAILURE(5),
    CAPTURE_IN_PROGRESS(6),
    LIBRARY_NOT_LOADED(7),
    INTERNAL_ERROR(99);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The code for a value; unknown values are INTERNAL_ERROR. */
    public static ErrorCode fromValue(int value) {
        for (ErrorCode c : values()) {
            if (c.value == value) {
                return c;
            }
        }
        return INTERNAL_ERROR;
    }
}
