/*
 * Describes the options for a WebRTC call: the audio, recording, custom-data and reconnect
 * settings handled by CallOptions, plus a video flag, VideoOptions and a data-channel flag.
 * Callers get a Builder from builder(), set what differs from the defaults and call build().
 * build() passes the audio-related and shared values to the CallOptions constructor and keeps the
 * video and data-channel values here.
 */
package com.brarotro.webrtc.sdk.api.options;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import StringLookup.Strings;

public class WebrtcCallOptions extends CallOptions {

    private final boolean video;
    /**
     * Set even when video is false, because the builder always supplies at least the VideoOptions
     * defaults.
     */
    private final VideoOptions videoOptions;
    private final boolean dataChannel;

    private WebrtcCallOptions(boolean audio, AudioOptions audioOptions, RecordingOptions recordingOptions,
                              boolean video, VideoOptions videoOptions,
                              Map<String, String> customData, boolean dataChannel, boolean autoReconnect) {
        super(audio, audioOptions, recordingOptions, customData, autoReconnect);
        this.video = video;
        this.videoOptions = videoOptions;
        this.dataChannel = dataChannel;
    }

    public boolean isVideo() {
        return video;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public boolean isDataChannel() {
        return dataChannel;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Audio defaults to on, while video, data channel and auto reconnect start off because
         * Java booleans default to false.
         */
        private boolean audio = true;
        private boolean video;
        /**
         * Each nested options object starts from its own builder defaults, and the setters reject
         * null, so build() never passes null for them.
         */
        private RecordingOptions recordingOptions = RecordingOptions.builder().build();
        private VideoOptions videoOptions = VideoOptions.builder().build();
        /**
         * Each Builder gets its own empty map, and customData(...) replaces it with the caller's
         * map reference rather than adding entries.
         */
        private Map<String, String> customData = new HashMap<>();
        private boolean dataChannel;
        private boolean autoReconnect;
        private AudioOptions audioOptions = AudioOptions.builder().build();

        private Builder() {
        }

        public Builder audio(boolean audio) {
            this.audio = audio;
            return this;
        }

        public Builder video(boolean video) {
            this.video = video;
            return this;
        }

        public Builder recordingOptions(RecordingOptions recordingOptions) {
            Objects.requireNonNull(recordingOptions, Strings.get(21922));
            this.recordingOptions = recordingOptions;
            return this;
        }

        public Builder audioOptions(AudioOptions audioOptions) {
            Objects.requireNonNull(audioOptions, Strings.get(21920));
            this.audioOptions = audioOptions;
            return this;
        }

        public Builder videoOptions(VideoOptions videoOptions) {
            Objects.requireNonNull(videoOptions, Strings.get(21923));
            this.videoOptions = videoOptions;
            return this;
        }

        /**
         * Null throws NullPointerException, and an empty map is accepted.
         */
        public Builder customData(Map<String, String> customData) {
            Objects.requireNonNull(customData, Strings.get(21921));
            this.customData = customData;
            return this;
        }

        public Builder dataChannel(boolean dataChannel) {
            this.dataChannel = dataChannel;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public WebrtcCallOptions build() {
            return new WebrtcCallOptions(audio, audioOptions, recordingOptions, video, videoOptions, customData, dataChannel, autoReconnect);
        }
    }
}
