// STAND-IN (outside code): Microblink SDK camera choice, written from its callers (the overlay camera settings, liveness): which camera a scan uses.
package com.microblink.hardware.camera;

/** Which camera a scan uses. */
public enum CameraType {
    CAMERA_DEFAULT,
    CAMERA_BACKFACE,
    CAMERA_FRONTFACE
}
