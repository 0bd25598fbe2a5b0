// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum AutocaptureMode {
    OFF(0),
    OBSERVER(1),
    ACTIVE(2);

    private final int value;

    AutocaptureMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AutocaptureMode fromValue(int value) {
        for (AutocaptureMode v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No AutocaptureMode for " + value);
    }
}
