// STAND-IN (outside code): Microblink SDK (entities layout) detector base, written from its callers (QuadDetector): an engine entity that finds where something lies on the image. The native engine is not rebuilt.
package com.microblink.entities.detectors;

import android.os.Parcel;

import com.microblink.entities.Entity;

/** A detector: an engine entity that finds where something lies on the image, with its result. */
public abstract class Detector<T extends Detector.Result> extends Entity<T> {

    protected Detector(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Detector(long nativeContext, T result, Parcel source) {
        super(nativeContext, result, source);
    }

    public abstract static class Result extends Entity.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }
    }
}
