// STAND-IN (outside code): Microblink SDK (entities layout) engine object, written from its callers (the recognizers, parsers and detectors under com.microblink.entities). It holds the engine pointer and its result; settings and results travel in parcels as the serialized bytes the subclass gives. The native engine is not rebuilt.
package com.microblink.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An object of the recognition engine, held by its engine pointer, with its result.
 */
public abstract class Entity<R extends Entity.Result> implements Parcelable, Cloneable {
    private final long nativeContext;
    private final R result;

    protected Entity(long nativeContext, R result) {
        this.nativeContext = nativeContext;
        this.result = result;
    }

    protected Entity(long nativeContext, R result, Parcel source) {
        this(nativeContext, result);
        byte[] data = source.createByteArray();
        if (data != null) {
            deserialize(data);
        }
        if (result != null) {
            result.readFromParcel(source);
        }
    }

    /** The engine keeps an entity's result in the same context as the entity. */
    public static long nativeGetNativeResultContext(long nativeContext) {
        return nativeContext;
    }

    public final long getNativeContext() {
        return nativeContext;
    }

    public R getResult() {
        return result;
    }

    @Override
    public abstract Entity<R> clone();

    /** Takes over the result of another entity of the same kind. */
    public abstract void consumeResultFrom(Entity other);

    protected abstract void destruct(long nativeContext);

    protected abstract byte[] serialize();

    protected abstract void deserialize(byte[] data);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(serialize());
        if (result != null) {
            result.writeToParcel(dest, flags);
        }
    }

    /** An engine result, held by its engine pointer. */
    public abstract static class Result implements Parcelable, Cloneable {
        private final long nativeContext;

        protected Result(long nativeContext) {
            this.nativeContext = nativeContext;
        }

        public final long getNativeContext() {
            return nativeContext;
        }

        @Override
        public abstract Result clone();

        protected abstract byte[] serialize();

        protected abstract void deserialize(byte[] data);

        protected void destruct(long nativeContext) {
        }

        public void readFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            if (data != null) {
                deserialize(data);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByteArray(serialize());
        }
    }
}
