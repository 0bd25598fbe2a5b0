// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.metadata.detection.quad;

import com.microblink.photopay.view.recognition.DetectionStatus;

/** A detected document outline (4 corners, x/y pairs in view coordinates) and its status. */
public class DisplayableQuadDetection {
    private final float[] corners;
    private final DetectionStatus detectionStatus;

    public DisplayableQuadDetection(float[] corners, DetectionStatus detectionStatus) {
        if (corners == null || corners.length != 8) {
            throw new IllegalArgumentException("A quad has 4 corners (8 coordinates)");
        }
        this.corners = corners.clone();
        this.detectionStatus = detectionStatus;
    }

    public float[] getCorners() {
        return corners.clone();
    }

    public DetectionStatus getDetectionStatus() {
        return detectionStatus;
    }
}
