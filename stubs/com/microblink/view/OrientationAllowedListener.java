// STAND-IN (outside code): Microblink SDK interface, asked whether the scanning view may rotate to an orientation.
package com.microblink.view;

import com.microblink.hardware.orientation.Orientation;

public interface OrientationAllowedListener {
    boolean isOrientationAllowed(Orientation orientation);
}
