package com.brarotro.webrtc.sdk.api.options;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import StringLookup.StringLookup;

/**
 * The {@code ViberCallOptions} class holds technical metadata to configure call on client side.
 * The typical use is to configure call properties like audio, custom data or disabling/enabling recording.
 */
public class ViberCallOptions extends CallOptions {

    /**
     * Adds nothing to CallOptions, and all null checks happen in its constructor.
     */
    private ViberCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions, Map<String, String> customData, boolean autoReconnect) {
        super(audio, audioOptions, recordingOptions, customData, autoReconnect);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean audio;
        private AudioOptions audioOptions;
        private RecordingOptions recordingOptions;
        private Map<String, String> customData;
        private boolean autoReconnect;

        /**
         * Defaults match PhoneCallOptions: audio on, auto reconnect off, default audio and
         * recording options and an empty custom data map.
         */
        private Builder() {
            audio = true;
            audioOptions = AudioOptions.builder().build();
            recordingOptions = RecordingOptions.builder().build();
            customData = new HashMap<>();
            autoReconnect = false;
        }

        /**
         * Set if the audio is enabled for call otherwise disabled
         * @param audio flag of audio for the call
         * @return builder
         */
        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        /**
         * Set custom audio options
         * @param audioOptions audio options
         * @return builder
         */
        public Builder audioOptions(AudioOptions audioOptions) {
            Objects.requireNonNull(audioOptions, StringLookup.lookup(89034));
            // A null value is rejected here before it is stored.
            this.audioOptions = audioOptions;
            return this;
        }

        /**
         * Set custom recording options
         * @param recordingOptions recording options
         * @return builder
         * @throws NullPointerException if recording options are {@code null}
         */
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            this.recordingOptions = Objects.requireNonNull(recordingOptions, StringLookup.lookup(89036));
            return this;
        }

        /**
         * Set custom data associated with the call
         * @param customData custom text data
         * @return builder
         * @throws NullPointerException if custom data is {@code null}
         */
        public Builder customData(Map<String, String> customData) {
            this.customData = Objects.requireNonNull(customData, StringLookup.lookup(89035));
            return this;
        }

        /**
         * Enables auto reconnect logic for the call.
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
        public ViberCallOptions build() {
            // Throws NullPointerException through CallOptions if audio options are null. The
            // custom data map is shared by every options object built from this builder.
            return new ViberCallOptions(audio, audioOptions, recordingOptions, customData, autoReconnect);
        }
    }
}
