package com.microblink.entities.detectors.quad;

import android.os.Parcel;

import strings.StringTable;

/**
 * A variant of QuadDetector which allows specifying physical size of the detection
 * in inches.
 */
public abstract class QuadWithSizeDetector<R extends QuadWithSizeDetector.Result> extends QuadDetector<R> {
    public static final String CLASS_NAME = null;

    static {
        // Runs once at class initialization. The QuadDetector block has already run by then,
        // because a superclass is initialized first.
        StringTable.init(QuadWithSizeDetector.class, 1003);
    }

    protected QuadWithSizeDetector(long ptr, R result) {
        super(ptr, result);
    }

    protected QuadWithSizeDetector(long ptr, R result, Parcel in) {
        super(ptr, result, in);
    }

    /**
     * The result of {@link QuadWithSizeDetector}.
     */
    public static abstract class Result extends QuadDetector.Result {
        protected Result(long ptr) {
            super(ptr);
        }

        /**
         * Gets physical height of document in inches.
         *
         * @return physical height of document in inches.
         */
        public float getPhysicalHeightInInches() {
            // Read from native state on every call; nothing is cached on the Java side.
            return physicalHeightInInchesNativeGet(getNativeContext());
        }

        private static native float physicalHeightInInchesNativeGet(long ptr);
    }

}
