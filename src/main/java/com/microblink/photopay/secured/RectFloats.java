/*
 * Mutable rectangle edges and centre, plus a progress value starting at 0.5.
 */
package com.microblink.photopay.secured;

public final class RectFloats {

    public float leftX;
    public float topY;
    public float rightX;
    public float bottomY;
    public float centerX;
    public float centerY;

    public float progress = 0.5F;
}
