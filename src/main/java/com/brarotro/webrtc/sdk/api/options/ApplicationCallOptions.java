package com.brarotro.webrtc.sdk.api.options;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import StringLookup.StringLookup;

/**
 * The {@code ApplicationCallOptions} class holds technical metadata to configure call on client side.
 * The typical use is to configure audio, video, custom data or disabling/enabling other options.
 */
public class ApplicationCallOptions {

    private final boolean audio;
    private final boolean video;
    private final AudioOptions audioOptions;
    private final VideoOptions videoOptions;

    private final Map<String, String> customData;
    private final boolean dataChannel;
    private final PlatformOptions platformOptions;
    private final boolean autoReconnect;
    private String entityId;

    /**
     * Protected so subclasses can rebuild the options from another instance. No null checks happen
     * here, so values passed by a subclass are stored unvalidated.
     */
    protected ApplicationCallOptions(boolean audio,
                                     boolean video,
                                     AudioOptions audioOptions,
                                     VideoOptions videoOptions,
                                     Map<String, String> customData,
                                     boolean dataChannel,
                                     PlatformOptions platformOptions,
                                     boolean autoReconnect) {
        this.audio = audio;
        this.video = video;
        this.audioOptions = audioOptions;
        this.videoOptions = videoOptions;
        // The map is stored by reference, so later changes made by the caller or through
        // getCustomData show up in these options.
        this.customData = customData;
        this.dataChannel = dataChannel;
        this.platformOptions = platformOptions;
        this.autoReconnect = autoReconnect;
    }

    /**
     * @return {@code true} if the audio is enabled for call otherwise {@code false}
     */
    public boolean isAudio() {
        return audio;
    }

    /**
     * @return {@code true} if the video is enabled for call otherwise {@code false}
     */
    public boolean isVideo() {
        return video;
    }

    /**
     * @return audio options
     */
    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    /**
     * @return custom data associated with the call
     */
    public Map<String, String> getCustomData() {
        return customData;
    }

    /**
     * @return {@code true} if data channel is available for the call otherwise false
     */
    public boolean isDataChannel() {
        return dataChannel;
    }

    /**
     * @return platform application configuration
     */
    public PlatformOptions getPlatform() {
        // Null unless the builder was given platform options.
        return platformOptions;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * @return entity id, or {@code null} if none was set
     */
    public String getEntityId() {
        return entityId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder defaults are audio on, video, data channel and auto reconnect off, default audio and
     * video options, an empty custom data map and no platform options.
     */
    public static final class Builder {

        private boolean audio;
        private boolean video;
        private AudioOptions audioOptions;
        private VideoOptions videoOptions;
        private Map<String, String> customData;
        private boolean dataChannel;
        private PlatformOptions platformOptions;
        private String entityId;
        private boolean autoReconnect;

        private Builder() {
            audio = true;
            audioOptions = AudioOptions.builder().build();
            videoOptions = VideoOptions.builder().build();
            // A fresh map for each builder, but shared by every options object that builder
            // builds.
            customData = new HashMap<>();
            autoReconnect = false;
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
         * Set if the video is enabled for call otherwise disabled
         *
         * @param video flag of video for the call
         * @return builder
         */
        public Builder video(boolean video) {
            this.video = video;
            return this;
        }

        /**
         * Set entity id
         *
         * @param entityId entity id
         * @return builder
         */
        public Builder entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        /**
         * Set custom audio options
         *
         * @param audioOptions audio options
         * @return builder
         * @throws NullPointerException if audio options are {@code null}
         */
        public Builder audioOptions(AudioOptions audioOptions) {
            // Rejects null, so build never yields null audio options. The video options and custom
            // data setters follow the same rule.
            this.audioOptions = Objects.requireNonNull(audioOptions, StringLookup.lookup(6145));
            return this;
        }

        /**
         * Set video options
         * @param videoOptions video options for the call
         * @return call options builder
         */
        public Builder videoOptions(VideoOptions videoOptions) {
            this.videoOptions = Objects.requireNonNull(videoOptions, StringLookup.lookup(6147));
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
            this.customData = Objects.requireNonNull(customData, StringLookup.lookup(6146));
            return this;
        }

        /**
         * Set if data channel is available for the call otherwise not
         *
         * @param dataChannel flag of data channel for call
         * @return builder
         */
        public Builder dataChannel(boolean dataChannel) {
            this.dataChannel = dataChannel;
            return this;
        }

        /**
         * Set platform application options
         *
         * @param platformOptions platform application options
         * @return builder
         */
        public Builder platform(PlatformOptions platformOptions) {
            // Unlike the other object setters, this accepts null and simply clears the platform
            // options.
            this.platformOptions = platformOptions;
            return this;
        }

        /**
         * Enables auto reconnect logic for application call.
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
         */
        public ApplicationCallOptions build() {
            // Passes references rather than copies, so repeated builds share the same option
            // objects and map.
            ApplicationCallOptions options = new ApplicationCallOptions(audio, video, audioOptions, videoOptions, customData, dataChannel, platformOptions, autoReconnect);
            options.entityId = entityId;
            return options;
        }
    }
}
