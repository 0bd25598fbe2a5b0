/*
 * Holds an immutable set of video settings for a call: camera orientation, layout mode, an
 * optional filter, and frame rates for screen share and camera video. Instances come only from the
 * nested Builder, which starts from defaults (front camera, PRESENTATION mode, no filter, 8 and 24
 * frames per second). The builder lets callers override fields in any order and copies them into a
 * new VideoOptions on build().
 */
package com.brarotro.webrtc.sdk.api.options;

import com.brarotro.webrtc.sdk.videofilter.VideoFilter;

import java.util.Objects;

import StringLookup.Strings;

public class VideoOptions {

    private final CameraOrientation cameraOrientation;
    private final VideoMode videoMode;
    /**
     * May be null, since the builder's default is null and its setter accepts null.
     */
    private final VideoFilter videoFilter;
    private final int screenShareFrameRate;
    private final int cameraVideoFrameRate;

    /**
     * Private, so instances come only from Builder.build().
     */
    private VideoOptions(CameraOrientation cameraOrientation, VideoMode videoMode,
                         VideoFilter videoFilter, int screenShareFrameRate, int cameraVideoFrameRate) {
        this.cameraOrientation = cameraOrientation;
        this.videoMode = videoMode;
        this.videoFilter = videoFilter;
        this.screenShareFrameRate = screenShareFrameRate;
        this.cameraVideoFrameRate = cameraVideoFrameRate;
    }

    public CameraOrientation getCameraOrientation() {
        return cameraOrientation;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    public VideoFilter getVideoFilter() {
        return videoFilter;
    }

    public int getScreenShareFrameRate() {
        return screenShareFrameRate;
    }

    public int getCameraVideoFrameRate() {
        return cameraVideoFrameRate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private CameraOrientation cameraOrientation = CameraOrientation.FRONT;
        private VideoMode videoMode = VideoMode.PRESENTATION;
        private VideoFilter videoFilter = null;
        /**
         * These are the frame-rate defaults, and the setters store any int as given without a
         * range check.
         */
        private int screenShareFrameRate = 8;
        private int cameraVideoFrameRate = 24;

        private Builder() {
        }

        public Builder cameraOrientation(CameraOrientation cameraOrientation) {
            // A null orientation throws NullPointerException here and leaves the previous value in
            // place.
            Objects.requireNonNull(cameraOrientation, Strings.get(62373));
            this.cameraOrientation = cameraOrientation;
            return this;
        }

        public Builder videoMode(VideoMode videoMode) {
            Objects.requireNonNull(videoMode, Strings.get(62374));
            this.videoMode = videoMode;
            return this;
        }

        public Builder videoFilter(VideoFilter videoFilter) {
            this.videoFilter = videoFilter;
            return this;
        }

        public Builder screenShareFrameRate(int screenShareFrameRate) {
            this.screenShareFrameRate = screenShareFrameRate;
            return this;
        }

        public Builder cameraVideoFrameRate(int cameraVideoFrameRate) {
            this.cameraVideoFrameRate = cameraVideoFrameRate;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state, so one builder can
         * produce several options objects, and later setter calls do not change ones already
         * built.
         */
        public VideoOptions build() {
            return new VideoOptions(cameraOrientation, videoMode, videoFilter, screenShareFrameRate, cameraVideoFrameRate);
        }
    }

    public enum VideoMode {
        GRID,
        PRESENTATION
    }

    public enum CameraOrientation {
        FRONT,
        BACK
    }
}
