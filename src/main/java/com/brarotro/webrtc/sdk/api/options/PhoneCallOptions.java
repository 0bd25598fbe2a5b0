package com.brarotro.webrtc.sdk.api.options;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import StringLookup.StringLookup;

/**
 * The {@code PhoneCallOptions} class holds technical metadata to configure call on client side.
 * The typical use is to configure call properties like audio, custom data or disabling/enabling recording.
 */
public class PhoneCallOptions extends CallOptions {
    /**
     * Sender number. It may be null, since the builder never sets a default or checks it.
     */
    private final String from;

    private PhoneCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions, Map<String, String> customData, String from, boolean autoReconnect) {
        super(audio, audioOptions, recordingOptions, customData, autoReconnect);
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder defaults are audio on, auto reconnect off, default audio options, recording type
     * UNDEFINED and an empty custom data map.
     */
    public static final class Builder {
        private String from;
        private boolean audio;
        private AudioOptions audioOptions;
        private RecordingOptions recordingOptions;
        private Map<String, String> customData;
        private boolean autoReconnect;

        private Builder() {
            audio = true;
            audioOptions = AudioOptions.builder().build();
            recordingOptions = RecordingOptions.builder().build();
            customData = new HashMap<>();
            autoReconnect = false;
        }

        /**
         * Set the sender of the call
         * @param from sender external phone number
         * @return builder
         */
        public Builder from(String from) {
            this.from = from;
            return this;
        }

        /**
         * Set if the audio is enabled for call otherwise disabled
         *
         * @param audio flag of audio for the call
         * @return builder
         */
        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        /**
         * Set custom audio options
         *
         * @param audioOptions audio options
         * @return builder
         */
        public Builder audioOptions(AudioOptions audioOptions) {
            Objects.requireNonNull(audioOptions, StringLookup.lookup(3136));
            // A null value is rejected here before it is stored.
            this.audioOptions = audioOptions;
            return this;
        }

        /**
         * Set custom recording options
         *
         * @param recordingOptions recording options
         * @return builder
         * @throws NullPointerException if recording options are {@code null}
         */
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            this.recordingOptions = Objects.requireNonNull(recordingOptions, StringLookup.lookup(3138));
            return this;
        }

        /**
         * Set custom data associated with the call
         *
         * @param customData custom text data
         * @return builder
         * @throws NullPointerException if custom data is {@code null}
         */
        public Builder customData(Map<String, String> customData) {
            this.customData = Objects.requireNonNull(customData, StringLookup.lookup(3137));
            return this;
        }

        /**
         * Enables auto reconnect logic for the call.
         *
         * @param autoReconnect auto reconnect flag
         * @return builder
         */
        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * Build call options
         *
         * @return call options
         * @throws NullPointerException if audio options are {@code null}
         */
        public PhoneCallOptions build() {
            // Throws NullPointerException from the CallOptions constructor if audio options are
            // null. The custom data map is shared by every options object built from this builder.
            return new PhoneCallOptions(audio, audioOptions, recordingOptions, customData, from, autoReconnect);
        }
    }
}
