// STAND-IN (outside code): Microblink SDK (entities layout) processor base, written from its callers (the templating parcelization): an engine entity that processes one part of a document. The native engine is not rebuilt.
package com.microblink.entities.processors;

import android.os.Parcel;

import com.microblink.entities.Entity;

/** A processor: an engine entity that works on one part of a document, with its result. */
public abstract class Processor<T extends Processor.Result> extends Entity<T> {

    protected Processor(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Processor(long nativeContext, T result, Parcel source) {
        super(nativeContext, result, source);
    }

    @Override
    public abstract Processor<T> clone();

    public abstract static class Result extends Entity.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public abstract Result clone();
    }
}
