package com.microblink.entities.detectors.quad;

import android.os.Parcel;

import com.microblink.entities.detectors.Detector;
import com.microblink.geometry.Quadrilateral;

import strings.StringTable;

/**
 * Detectors used to find location of entity that can be represented as a quadrilateral.
 */
public abstract class QuadDetector<R extends QuadDetector.Result> extends Detector<R> {
    public static final String CLASS_NAME = null;

    static {
        // Runs once when the class is first initialized, before any detector is constructed.
        StringTable.init(QuadDetector.class, 1704);
    }

    protected QuadDetector(long ptr, R result) {
        super(ptr, result);
    }

    protected QuadDetector(long ptr, R result, Parcel in) {
        super(ptr, result, in);
    }

    /**
     * The result of {@link QuadDetector}.
     */
    public static abstract class Result extends Detector.Result {
        protected Result(long ptr) {
            super(ptr);
        }

        /**
         * @return custom string representation of this object
         */
        public String toString() {
            // Queries native code on every call through getDetectionLocation.
            return getDetectionLocation().toString();
        }

        /**
         * Returns the location of the detected entity on the image.
         *
         * @return quadrilateral representing the location of the detected entity on the image.
         */
        public Quadrilateral getDetectionLocation() {
            // A new eight-element buffer on each call. The native side writes into it, and each
            // call returns a new Quadrilateral.
            float []quad = new float[8];
            nativeGetQuad(getNativeContext(), quad);

            return new Quadrilateral(quad);
        }

        private static native void nativeGetQuad(long ptr, float []outQuad);
    }

}
