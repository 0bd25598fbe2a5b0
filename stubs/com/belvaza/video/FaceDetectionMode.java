// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum FaceDetectionMode {
    DOMINANT_FACE_BY_SIZE(0),
    LOCKED_FACE_BY_SIZE(1),
    ALL_FACES(2);

    private final int value;

    FaceDetectionMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FaceDetectionMode fromValue(int value) {
        for (FaceDetectionMode v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No FaceDetectionMode for " + value);
    }
}
