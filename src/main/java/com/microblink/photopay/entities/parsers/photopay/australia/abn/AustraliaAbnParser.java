package com.microblink.photopay.entities.parsers.photopay.australia.abn;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.parsers.Parser;
import com.microblink.photopay.secured.NativeLibraryLoader;

import StringLookup.StringLookup;

/**
 * Parser for Australian ABN
 *
 */
public final class AustraliaAbnParser extends Parser<AustraliaAbnParser.Result> {

    /**
     *
     * Represents the result of Australian ABN parsing
     *
     * @see AustraliaAbnParser
     *
     */
    public static final class Result extends Parser.Result {

        /**
         * Wraps an existing native result context. releaseNative frees it through nativeDestruct.
         */
        protected Result(final long ptr) {
            super(ptr);
        }

        /**
         * Obtain Australian ABN
         *
         * @return ABN value
         */
        public String getAbn() {
            return abnNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Result clone() {
            // nativeCopy gives a separate native context, so the clone and this result can be
            // changed and released on their own.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return getAbn();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final void releaseNative(final long nativeContext) {
            nativeDestruct(nativeContext);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final void deserialize(final byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected final byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public Result createFromParcel(final Parcel source) {
                // An empty native result must exist before readFromParcel, because deserialize
                // writes into the context this result already holds.
                final long nativeContext = nativeConstruct();
                final Result v = new Result(nativeContext);
                v.readFromParcel(source);
                return v;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Result[] newArray(final int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();
        private static native long nativeCopy(long nativeContext);
        private static native void nativeDestruct(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] array);
        private static native byte[] nativeSerialize(long nativeContext);
        private static native String abnNativeGet(long nativeContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void deserialize(final byte[] data) {
        // parser state is not serialized
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final byte[] serialize() {
        // parser state is not serialized
        return null;
    }

    /**
     * Create a new instance of the native Australian ABN parser
     */
    public AustraliaAbnParser() {
        this(nativeConstruct());
    }

    /**
     * Create a new instance of this parser
     *
     * @return a new parser instance
     */
    @Override
    public AustraliaAbnParser clone() {
        // Builds a fresh native parser rather than copying this one, so the clone starts with
        // empty result contents.
        return new AustraliaAbnParser(nativeConstruct());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void releaseNative(final long nativeContext) {
        nativeDestruct(nativeContext);
    }

    /**
     * Consume the result in the given input parser
     *
     * @throws IllegalArgumentException if the given record is not of the same class as this class.
     *
     * @param value the parser containing the result data
     */
    @Override
    public void consumeResultFrom(final Entity value) {
        // Consuming its own result would give the native side the same context as source and
        // target, so nothing is done.
        if (this == value) {
            return;
        }
        // Only a parser of this exact class holds a result that nativeConsumeResult can read.
        if (!(value instanceof AustraliaAbnParser)) {
            throw new IllegalArgumentException(StringLookup.lookup(0x24d));
        }
        nativeConsumeResult(getNativeContext(), value.getResult().getNativeContext());
    }
    /**
     * Consume the given result
     *
     * @param result result to consume
     */
    @Override
    public void consumeResult(Result result) {
        // The result this parser already holds is not consumed again.
        if (getResult() == result) {
            return;
        }
        // A null result throws NullPointerException here.
        nativeConsumeResult(getNativeContext(), result.getNativeContext());
    }

    /**
     * Create new contents for the result inside this parser
     */
    @Override
    public void clearResult() {
        // Passing 0L instead of a result context asks the native side for fresh result contents.
        nativeConsumeResult(getNativeContext(), 0L);
    }

    private AustraliaAbnParser(final long ptr) {
        // The Result points at the result context inside the native parser, so both share the same
        // native data.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)));
    }

    private AustraliaAbnParser(final long ptr, final Parcel in) {
        // The native parser is built before super reads the parcel, so its result context exists
        // to take the data.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)), in);
    }

    /* * Parcelable * */

    public static final Parcelable.Creator<AustraliaAbnParser> CREATOR = new Parcelable.Creator<AustraliaAbnParser>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaAbnParser createFromParcel(final Parcel in) {
            final long nativeContext = nativeConstruct();
            return new AustraliaAbnParser(nativeContext, in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaAbnParser[] newArray(final int size) {
            return new AustraliaAbnParser[size];
        }
    };

    /* * JNI * */

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    static {
        // Loads the native library before any native method of this class can run.
        NativeLibraryLoader.load();
    }
}
