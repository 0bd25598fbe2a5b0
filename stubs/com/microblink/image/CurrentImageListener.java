// STAND-IN (outside code): Microblink SDK listener type, written from its callers (the overlay settings, FrameGrabberRecognizer): gets the camera frame being processed; it travels with the settings.
package com.microblink.image;

import android.os.Parcelable;

/** Gets each camera frame the engine processes. */
public interface CurrentImageListener extends Parcelable {
    void onImageAvailable(Image image);
}
