// STAND-IN (outside code): missing Microblink BlinkID SDK value type, written from its callers (the recognizers, which keep it in the engine as a float array): how far an image reaches past each edge of the document.
package com.microblink.entities.recognizers.blinkid.imageoptions.extension;

/**
 * Extension of an image past each edge of the document, as a fraction of the document's size. The array form holds
 * the factors in the order top, right, bottom, left.
 */
public final class ImageExtensionFactors {
    private final float top;
    private final float right;
    private final float bottom;
    private final float left;

    private ImageExtensionFactors(float top, float right, float bottom, float left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    /** Reads the array form that {@link #serializeToArray()} writes; a null or short array gives no extension. */
    public static ImageExtensionFactors createFromArray(float[] factors) {
        if (factors == null || factors.length < 4) {
            return new ImageExtensionFactors(0f, 0f, 0f, 0f);
        }
        return new ImageExtensionFactors(factors[0], factors[1], factors[2], factors[3]);
    }

    public float[] serializeToArray() {
        return new float[] {top, right, bottom, left};
    }
}
