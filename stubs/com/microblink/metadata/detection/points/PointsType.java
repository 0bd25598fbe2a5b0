// STAND-IN (outside code): Microblink SDK metadata value, written from its callers (IdentityVerificationOverlayController): what kind of points a detection reports.
package com.microblink.metadata.detection.points;

/** What the points of a detection mark. */
public enum PointsType {
    MRTD_DETECTION,
    OBJECT_TRACKING,
    PARSED_OCR
}
