// STAND-IN (outside code): missing SDK class, written from its callers (VideoJNI, IVideo, the liveness capture manager). The video engine (native) is not rebuilt.
package com.belvaza.video;

public enum DeviceStatus {
    CLOSED(0),
    OPEN(1),
    PREVIEWING(2),
    CAPTURING(3),
    DISCONNECTED(4);

    private final int value;

    DeviceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DeviceStatus fromValue(int value) {
        for (DeviceStatus v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No DeviceStatus for " + value);
    }
}
