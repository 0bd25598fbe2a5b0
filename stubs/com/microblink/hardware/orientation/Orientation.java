// STAND-IN (outside code): Microblink SDK screen orientation, written from its callers (the overlay views); same values as com.microblink.photopay.hardware.orientation.Orientation of the photopay layout.
package com.microblink.hardware.orientation;

import android.content.pm.ActivityInfo;

public enum Orientation {
    ORIENTATION_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    ORIENTATION_LANDSCAPE_RIGHT(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
    ORIENTATION_PORTRAIT_UPSIDE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),
    ORIENTATION_LANDSCAPE_LEFT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),
    ORIENTATION_UNKNOWN(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    public final int activityOrientation;

    Orientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    public boolean isHorizontal() {
        return this == ORIENTATION_LANDSCAPE_LEFT || this == ORIENTATION_LANDSCAPE_RIGHT;
    }
}
