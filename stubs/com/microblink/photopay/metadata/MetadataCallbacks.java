// STAND-IN (outside code): missing SDK class, written from its callers (MyApplication, PhotoPayComponent, the Kosovo recognizers). The recognition engine (native) is not rebuilt.
package com.microblink.photopay.metadata;

import com.microblink.photopay.metadata.detection.points.PointsDetectionCallback;
import com.microblink.photopay.metadata.detection.quad.QuadDetectionCallback;

/** The callbacks for what the recognizers report while scanning. */
public class MetadataCallbacks {
    private QuadDetectionCallback quadDetectionCallback;
    private PointsDetectionCallback pointsDetectionCallback;

    public void setQuadDetectionCallback(QuadDetectionCallback callback) { quadDetectionCallback = callback; }
    public QuadDetectionCallback getQuadDetectionCallback() { return quadDetectionCallback; }
    public void setPointsDetectionCallback(PointsDetectionCallback callback) { pointsDetectionCallback = callback; }
    public PointsDetectionCallback getPointsDetectionCallback() { return pointsDetectionCallback; }
}
