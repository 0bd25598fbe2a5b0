package com.brarotro.webrtc.sdk.api.options;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import StringLookup.StringLookup;

/**
 * Not a CallOptions subclass, so construction performs no null checks. The builder's defaults and
 * null-rejecting setters are what keep the object fields non-null.
 */
public class RoomCallOptions {

    private final boolean audio;
    private final AudioOptions audioOptions;
    private final boolean video;
    private final VideoOptions videoOptions;
    private final RecordingOptions recordingOptions;
    private final Map<String, String> customData;
    private final boolean dataChannel;
    private final boolean autoReconnect;

    private RoomCallOptions(
          boolean audio,  AudioOptions audioOptions, boolean video, VideoOptions videoOptions,
          RecordingOptions recordingOptions, Map<String, String> customData, boolean dataChannel, boolean autoReconnect) {
        this.audio = audio;
        this.audioOptions = audioOptions;
        this.video = video;
        this.videoOptions = videoOptions;
        this.recordingOptions = recordingOptions;
        // Stored by reference, so later edits to the caller's map show up here.
        this.customData = customData;
        this.dataChannel = dataChannel;
        this.autoReconnect = autoReconnect;
    }

    public boolean isAudio() {
        return audio;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public boolean isVideo() {
        return video;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public RecordingOptions getRecordingOptions() {
        return recordingOptions;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public boolean isDataChannel() {
        return dataChannel;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean audio;
        private boolean video;
        private AudioOptions audioOptions;
        private RecordingOptions recordingOptions;
        private Map<String, String> customData;
        private boolean dataChannel;
        private VideoOptions videoOptions;
        private boolean autoReconnect;

        /**
         * Video, data channel and auto reconnect are not set here and start as false. Audio starts
         * on, with default audio, video and recording options and an empty custom data map.
         */
        private Builder() {
            audio = true;
            videoOptions = VideoOptions.builder().build();
            audioOptions = AudioOptions.builder().build();
            recordingOptions = RecordingOptions.builder().build();
            customData = new HashMap<>();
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
         * Set if the video is enabled for call otherwise disabled
         * @param video flag of video for the call
         * @return builder
         */
        public Builder video(boolean video) {
            this.video = video;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * Set custom audio options
         * @param audioOptions audio options
         * @return builder
         * @throws NullPointerException if audio options are {@code null}
         */
        public Builder audioOptions(AudioOptions audioOptions) {
            this.audioOptions = Objects.requireNonNull(audioOptions, StringLookup.lookup(10227));
            return this;
        }

        /**
         *  Set custom video options
         *
         * @param videoOptions video options for the call
         * @return call options builder
         */
        public Builder videoOptions(VideoOptions videoOptions) {
            this.videoOptions = Objects.requireNonNull(videoOptions, StringLookup.lookup(10230));
            return this;
        }

        /**
         * Set custom recording options
         * @param recordingOptions recording options
         * @return builder
         * @throws NullPointerException if recording options are {@code null}
         */
        public Builder recordingOptions(RecordingOptions recordingOptions) {
            this.recordingOptions = Objects.requireNonNull(recordingOptions, StringLookup.lookup(10229));
            return this;
        }

        /**
         * Set custom data associated with the call
         * @param customData custom text data
         * @return builder
         * @throws NullPointerException if custom data is {@code null}
         */
        public Builder customData(Map<String, String> customData) {
            this.customData = Objects.requireNonNull(customData, StringLookup.lookup(10228));
            return this;
        }

        /**
         * Set if data channel is available for the call otherwise not
         * @param dataChannel flag of data channel for call
         * @return builder
         */
        public Builder dataChannel(boolean dataChannel) {
            this.dataChannel = dataChannel;
            return this;
        }

        /**
         * Build call options
         *
         * @return call options
         */
        public RoomCallOptions build() {
            // Passes references, so options built twice from one builder share the same map and
            // option objects.
            return new RoomCallOptions(audio, audioOptions, video, videoOptions, recordingOptions, customData, dataChannel, autoReconnect);
        }
    }
}
