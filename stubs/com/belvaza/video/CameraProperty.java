// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum CameraProperty {
    PREVIEW_WIDTH(0),
    PREVIEW_HEIGHT(1),
    CAPTURE_WIDTH(2),
    CAPTURE_HEIGHT(3),
    ROTATION_ANGLE(4),
    FRAME_RATE(5);

    private final int value;

    CameraProperty(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CameraProperty fromValue(int value) {
        for (CameraProperty v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No CameraProperty for " + value);
    }
}
