// STAND-IN (outside code): missing SDK class, written from its callers (the Australia ABN/BSB/account parsers, FieldByFieldElement). The parsing engine (native) is not rebuilt.
package com.microblink.photopay.entities.parsers;

import android.os.Parcel;

import com.microblink.photopay.entities.Entity;

/**
 * A parser: an engine entity that parses scanned text into its result. Parsers name the release of
 * their engine object releaseNative; the entity's destruct hands over to it.
 */
public abstract class Parser<T extends Parser.Result> extends Entity<T> {

    protected Parser(long nativeContext, T result) {
        super(nativeContext, result);
    }

    protected Parser(long nativeContext, T result, Parcel source) {
        super(nativeContext, result, source);
    }

    @Override
    public abstract Parser<T> clone();

    /** Takes over the given result's contents into this parser's result. */
    public abstract void consumeResult(T result);

    /** Gives this parser's result fresh, empty contents. */
    public abstract void clearResult();

    protected abstract void releaseNative(long nativeContext);

    @Override
    protected final void destruct(long nativeContext) {
        releaseNative(nativeContext);
    }

    /** A parser's result, held by its engine pointer. */
    public abstract static class Result extends Entity.Result {

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public abstract Result clone();

        protected abstract void releaseNative(long nativeContext);

        @Override
        protected final void destruct(long nativeContext) {
            releaseNative(nativeContext);
        }
    }
}
