// STAND-IN (outside code): Microblink SDK image, written from its callers (the recognizers' image getters, the image listeners): an engine image held by its engine pointer. The native engine is not rebuilt, so no image has pixels here.
package com.microblink.image;

/** An image of the recognition engine, held by its engine pointer until disposed. */
public class Image {
    private long nativeContext;
    private final Object owner;

    Image(long nativeContext, Object owner) {
        this.nativeContext = nativeContext;
        this.owner = owner;
    }

    public long getNativeContext() {
        return nativeContext;
    }

    /** The object whose result the image belongs to, or null when the image is its own. */
    public Object getOwner() {
        return owner;
    }

    public void dispose() {
        nativeContext = 0L;
    }
}
