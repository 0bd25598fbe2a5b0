/*
 * Pairs a scan region rectangle with an isRotatable flag; both are fixed in the constructor and
 * exposed as public final fields.
 */
package com.microblink.fragment.overlay.components.settings;

import com.microblink.geometry.Rectangle;

public class ScanRegionOfInterestSettings {
    public final Rectangle roi;
    public final boolean isRotatable;

    public ScanRegionOfInterestSettings(Rectangle roi, boolean isRotatable) {
        this.roi = roi;
        this.isRotatable = isRotatable;
    }
}
