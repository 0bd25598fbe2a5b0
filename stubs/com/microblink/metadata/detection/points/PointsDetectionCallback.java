// STAND-IN (outside code): Microblink SDK metadata callback, written from its callers (IdentityVerificationOverlayController, MetadataCallbacks).
package com.microblink.metadata.detection.points;

public interface PointsDetectionCallback {
    void onPointsDetection(DisplayablePointsDetection detection);
}
