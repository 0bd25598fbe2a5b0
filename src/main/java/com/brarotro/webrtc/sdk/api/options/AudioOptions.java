/*
 * An immutable pair of audio quality and processing modes, created only through its Builder
 * because the constructor is private. The builder starts from AUTO quality and DEFAULT processing,
 * and each setter rejects null with a NullPointerException, so build never yields a null mode.
 * Each build call makes a new instance from the builder's current values, so one builder can
 * produce several options.
 */
package com.brarotro.webrtc.sdk.api.options;

import java.util.Objects;

import StringLookup.StringLookup;

public class AudioOptions {
    private final AudioQualityMode audioQualityMode;
    private final AudioProcessingMode audioProcessingMode;

    private AudioOptions(AudioQualityMode audioQualityMode, AudioProcessingMode audioProcessingMode) {
        this.audioQualityMode = audioQualityMode;
        this.audioProcessingMode = audioProcessingMode;
    }

    public AudioQualityMode getAudioQualityMode() {
        return audioQualityMode;
    }

    public AudioProcessingMode getAudioProcessingMode() {
        return audioProcessingMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public enum AudioQualityMode {
        AUTO,
        LOW_DATA,
        HIGH_QUALITY
    }

    public enum AudioProcessingMode {
        DEFAULT,
        SOFTWARE,
        HARDWARE
    }

    public static final class Builder {
        private AudioQualityMode audioQualityMode;
        private AudioProcessingMode audioProcessingMode;

        /**
         * These defaults are what AudioOptions.builder().build() returns with no setters called.
         * The call option builders in this package use that call for their default audio options.
         */
        private Builder() {
            audioQualityMode = AudioQualityMode.AUTO;
            audioProcessingMode = AudioProcessingMode.DEFAULT;
        }

        public Builder audioQualityMode(AudioQualityMode audioQualityMode) {
            this.audioQualityMode = Objects.requireNonNull(audioQualityMode, StringLookup.lookup(15251));
            return this;
        }

        public Builder audioProcessingMode(AudioProcessingMode audioProcessingMode) {
            this.audioProcessingMode = Objects.requireNonNull(audioProcessingMode, StringLookup.lookup(15250));
            return this;
        }

        public AudioOptions build() {
            return new AudioOptions(audioQualityMode, audioProcessingMode);
        }
    }
}
