package com.brarotro.webrtc.sdk.api.options;

import java.util.Map;
import java.util.Objects;

import StringLookup.StringLookup;

/**
 * The {@code CallOptions} class is holder of technical metadata to configure call on client side.
 * The typical use is to configure call properties like audio, custom data or disabling/enabling recording.
 */
public class CallOptions {

    private final boolean audio;
    private final AudioOptions audioOptions;
    private final RecordingOptions recordingOptions;
    private final Map<String, String> customData;
    private final boolean autoReconnect;

    /**
     * Checks audio options, recording options and custom data for null here, so every subclass
     * throws NullPointerException at construction rather than later. The custom data map is kept
     * by reference.
     */
    protected CallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions, Map<String, String> customData, boolean autoReconnect) {
        this.audio = audio;
        this.audioOptions = Objects.requireNonNull(audioOptions, StringLookup.lookup(22456));
        this.recordingOptions = Objects.requireNonNull(recordingOptions, StringLookup.lookup(22457));
        this.customData = Objects.requireNonNull(customData, StringLookup.lookup(22458));
        this.autoReconnect =  autoReconnect;
    }

    /**
     * @return {@code true} if the audio is enabled for call otherwise {@code false}
     */
    public boolean isAudio() {
        return audio;
    }

    /**
     * @return audio options
     */
    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    /**
     * @return recording options
     */
    public RecordingOptions getRecordingOptions() {
        return recordingOptions;
    }

    /**
     * @return custom data associated with the call
     */
    public Map<String, String> getCustomData() {
        return customData;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }
}
