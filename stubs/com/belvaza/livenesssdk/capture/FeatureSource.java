// STAND-IN (outside code): missing SDK class, written from its callers (the liveness capture manager, which stores a reading of each kind with every realtime frame).
package com.belvaza.livenesssdk.capture;

/** A source of device readings taken alongside the captured frames. */
public interface FeatureSource {

    /** A three-axis reading (acceleration). */
    class CaptureInfo {
        public long timestamp;
        public float x;
        public float y;
        public float z;
    }

    /** A three-axis reading (rotation rate). */
    class CaptureSettings {
        public long timestamp;
        public float x;
        public float y;
        public float z;
    }

    /** An orientation as a rotation vector (x, y, z, w). */
    class StatusInfo {
        public long timestamp;
        public float x;
        public float y;
        public float z;
        public float w;
    }

    /** A one-value reading (ambient light). */
    class SensorInfo {
        public long timestamp;
        public float value;
    }

    /** A one-value reading (proximity). */
    class ImageInfo {
        public long timestamp;
        public float value;
    }

    CaptureInfo getCaptureInfo();

    SensorInfo getSensorInfo();

    ImageInfo getImageInfo();

    StatusInfo getPrimaryStatus();

    StatusInfo getSecondaryStatus();

    CaptureSettings getCaptureSettings();
}
