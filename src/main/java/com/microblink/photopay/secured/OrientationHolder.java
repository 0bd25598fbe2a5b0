/*
 * Mutable holder for one Orientation, kept in a public field that can be reassigned.
 */
package com.microblink.photopay.secured;

import com.microblink.photopay.hardware.orientation.Orientation;

public final class OrientationHolder {

    public Orientation orientation;

    public OrientationHolder(final Orientation orientation) {
        this.orientation = orientation;
    }
}
