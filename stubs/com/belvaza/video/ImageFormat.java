// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum ImageFormat {
    NV21(0),
    RAW_NV21(1),
    RGB24(2),
    BGR24(3);

    private final int value;

    ImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ImageFormat fromValue(int value) {
        for (ImageFormat v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No ImageFormat for " + value);
    }
}
