// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum FaceEvent {
    BLINK(0),
    SMILE(1),
    HEAD_TURN(2),
    MOUTH_OPEN(3);

    private final int value;

    FaceEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FaceEvent fromValue(int value) {
        for (FaceEvent v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No FaceEvent for " + value);
    }
}
