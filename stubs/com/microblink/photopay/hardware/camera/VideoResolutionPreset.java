// STAND-IN (outside code): missing SDK class, written from its caller (VideoSizeSelector): the camera resolution asked for, by its ideal frame height.
package com.microblink.photopay.hardware.camera;

public enum VideoResolutionPreset {
    /** The camera's own preferred size, else 1080p. */
    VIDEO_RESOLUTION_DEFAULT(1080),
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
