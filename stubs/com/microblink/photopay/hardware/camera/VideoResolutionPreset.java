// STAND-IN (outside code): missing SDK class, written from its caller (VideoSizeSelector): the camera resolution asked for, by its ideal frame height.
package com.microblink.photopay.hardware.camera;

public enum VideoResolutionPreset {
    /** The camera's own preferred size, else 1080p. */
    VIDEO_RESOLUTION_DEFAULT(1080),
    VIDEO_RESOLUTION_480p(480),
    VIDEO_RESOLUTION_720p(720),
    VIDEO_RESOLUTION_1080p(1080),
    VIDEO_RESOLUTION_2160p(2160),
    /** The largest size the camera offers. */
    VIDEO_RESOLUTION_MAX_AVAILABLE(0);

    private final int idealHeight;

    VideoResolutionPreset(int idealHeight) {
        this.idealHeight = idealHeight;
    }

    public int getIdealHeight() {
        return idealHeight;
    }
}
