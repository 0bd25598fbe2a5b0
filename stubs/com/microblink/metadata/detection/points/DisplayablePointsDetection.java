// STAND-IN (outside code): Microblink SDK metadata value, written from its callers (IdentityVerificationOverlayController, the feedback handlers); same shape as the photopay layout's DisplayablePointsDetection: points found on a frame.
package com.microblink.metadata.detection.points;

/** Points found on the frame (x, y pairs, in view coordinates) and what they mark. */
public class DisplayablePointsDetection {
    private final float[] points;
    private final PointsType pointsType;

    public DisplayablePointsDetection(float[] points, PointsType pointsType) {
        this.points = points == null ? new float[0] : points.clone();
        this.pointsType = pointsType;
    }

    public float[] getPoints() {
        return points.clone();
    }

    public PointsType getPointsType() {
        return pointsType;
    }
}
