// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum ScoringMode {
    LATEST(0),
    CUMULATIVE(1),
    AVERAGE(2);

    private final int value;

    ScoringMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ScoringMode fromValue(int value) {
        for (ScoringMode v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No ScoringMode for " + value);
    }
}
