// STAND-IN (outside code): Microblink SDK image factory, written from its callers (the recognizers' image getters): wraps an engine image pointer as an Image; a 0 pointer (no image) gives null.
package com.microblink.image;

/** Builds Image objects around engine image pointers. */
public final class ImageBuilder {
    private ImageBuilder() {
    }

    /**
     * Wraps the engine image at nativeContext. When borrowed, the image belongs to owner (the
     * result it was read from) and is not its own.
     */
    public static Image buildImageFromNativeContext(long nativeContext, boolean borrowed, Object owner) {
        if (nativeContext == 0L) {
            return null;
        }
        return new Image(nativeContext, borrowed ? owner : null);
    }
}
