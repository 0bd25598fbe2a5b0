// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.metadata.detection.points;

import com.microblink.photopay.view.recognition.DetectionStatus;

/** Points found on the frame (x, y pairs, in view coordinates) and how the detection went. */
public class DisplayablePointsDetection {
    private final float[] points;
    private final DetectionStatus detectionStatus;

    public DisplayablePointsDetection(float[] points, DetectionStatus detectionStatus) {
        this.points = points == null ? new float[0] : points.clone();
        this.detectionStatus = detectionStatus;
    }

    public float[] getPoints() {
        return points.clone();
    }

    public DetectionStatus getDetectionStatus() {
        return detectionStatus;
    }
}
