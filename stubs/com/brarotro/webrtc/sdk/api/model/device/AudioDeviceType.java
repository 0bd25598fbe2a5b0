// STAND-IN (outside code): missing SDK class, written from its callers.
package com.brarotro.webrtc.sdk.api.model.device;

/** Audio outputs, each with its shown name and priority (the higher is preferred). */
public enum AudioDeviceType {
    EARPIECE("Earpiece", 1),
    SPEAKER("Speaker", 0),
    WIRED_HEADSET("Wired headset", 2),
    BLUETOOTH("Bluetooth", 3);

    private final String name;
    private final int priorityLevel;

    AudioDeviceType(String name, int priorityLevel) {
        this.name = name;
        this.priorityLevel = priorityLevel;
    }

    public String getName() {
        return name;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }
}
