// STAND-IN (outside code): Microblink SDK (entities layout) parser base, written from its callers (the Swedish parsers, the templating parcelization): an engine entity that extracts one field from text. The native engine is not rebuilt.
package com.microblink.entities.parsers;

import android.os.Parcel;

import com.microblink.entities.Entity;

/** A parser: an engine entity that extracts one field, with the result it found. */
public abstract class Parser<T extends Parser.Result> extends Entity<T> {

    protected Parser(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Parser(long nativeContext, T result, Parcel source) {
        super(nativeContext, result, source);
    }

    @Override
    public abstract Parser<T> clone();

    /** Takes the given result into this parser's result. */
    public abstract void consumeResult(T result);

    /** Empties this parser's result. */
    public abstract void clearResult();

    public abstract static class Result extends Entity.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public abstract Result clone();
    }
}
