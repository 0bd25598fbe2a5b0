// STAND-IN (outside code): Microblink SDK metadata callbacks holder, written from its callers (the overlay controllers): the callbacks for what the recognizers report while scanning.
package com.microblink.metadata;

import com.microblink.image.DebugImageListener;
import com.microblink.metadata.detection.FailedDetectionCallback;
import com.microblink.metadata.detection.points.PointsDetectionCallback;
import com.microblink.metadata.glare.GlareCallback;
import com.microblink.metadata.recognition.FirstSideRecognitionCallback;

/** The callbacks for what the recognizers report while scanning. */
public class MetadataCallbacks {
    private FailedDetectionCallback failedDetectionCallback;
    private PointsDetectionCallback pointsDetectionCallback;
    private FirstSideRecognitionCallback firstSideRecognitionCallback;
    private GlareCallback glareCallback;
    private DebugImageListener debugImageCallback;

    public void setFailedDetectionCallback(FailedDetectionCallback callback) { failedDetectionCallback = callback; }
    public void setPointsDetectionCallback(PointsDetectionCallback callback) { pointsDetectionCallback = callback; }
    public PointsDetectionCallback getPointsDetectionCallback() { return pointsDetectionCallback; }
    public void setFirstSideRecognitionCallback(FirstSideRecognitionCallback callback) { firstSideRecognitionCallback = callback; }
    public void setGlareCallback(GlareCallback callback) { glareCallback = callback; }
    public void setDebugImageCallback(DebugImageListener callback) { debugImageCallback = callback; }
}
