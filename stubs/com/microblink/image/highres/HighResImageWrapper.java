// STAND-IN (outside code): Microblink SDK high resolution frame holder, written from its callers (IdentityVerificationOverlayController, HighResImagesBundle). Holds the image a camera captured; the camera is not in this build.
package com.microblink.image.highres;

import com.microblink.image.Image;

public class HighResImageWrapper {

    private final Image image;

    public HighResImageWrapper(Image image) {
        this.image = image;
    }

    /** Releases the image. */
    public void dispose() {
        image.dispose();
    }
}
