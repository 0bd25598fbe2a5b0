/*
 * Describes an audio output device by its type, a display name and a priority copied from the
 * type, with two shared instances for the speaker and the earpiece. Equality and hashing use only
 * the type and the name.
 */
package com.brarotro.webrtc.sdk.api.model.device;

import java.util.Objects;

public class AudioDevice {
    public static final AudioDevice SPEAKER = new AudioDevice(AudioDeviceType.SPEAKER);
    public static final AudioDevice EARPIECE = new AudioDevice(AudioDeviceType.EARPIECE);

    private final AudioDeviceType audioDeviceType;
    private final String name;
    private final int priorityLevel;

    /**
     * A null customName falls back to the type's name; the type itself must not be null, because
     * getPriorityLevel is always called on it and would throw NullPointerException.
     */
    public AudioDevice(AudioDeviceType audioDeviceType, String customName) {
        this.audioDeviceType = audioDeviceType;
        this.name = customName == null ? audioDeviceType.getName() : customName;
        this.priorityLevel = audioDeviceType.getPriorityLevel();
    }

    public AudioDevice(AudioDeviceType type) {
        this(type, type.getName());
    }

    public AudioDeviceType getAudioDeviceType() {
        return audioDeviceType;
    }

    public String getName() {
        return name;
    }

    /**
     * @return priority level of the device type
     */
    public int getPriorityLevel() {
        return priorityLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioDevice that = (AudioDevice) o;
        return this.audioDeviceType == that.audioDeviceType && Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(audioDeviceType, name);
    }
}
