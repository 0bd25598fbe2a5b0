// STAND-IN (outside code): Microblink SDK listener type, written from its callers (the overlay settings, MetadataCallbacks): gets the engine's debug images; it travels with the settings.
package com.microblink.image;

import android.os.Parcelable;

/** Gets the images the engine makes while it works, for debugging. */
public interface DebugImageListener extends Parcelable {
    void onImageAvailable(Image image);
}
