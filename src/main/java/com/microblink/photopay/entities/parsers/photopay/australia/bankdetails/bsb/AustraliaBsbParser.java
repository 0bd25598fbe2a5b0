package com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.bsb;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.parsers.Parser;
import com.microblink.photopay.secured.NativeLibraryLoader;

import StringLookup.StringLookup;

/**
 * Parser for Australian BSB number
 *
 */
public final class AustraliaBsbParser extends Parser<AustraliaBsbParser.Result> {

    /**
     *
     * Represents the result of Australian BSB number parsing
     *
     * @see AustraliaBsbParser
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
         * Obtain Australian BSB number
         *
         * @return BSB number
         */
        public String getBsb() {
            return bsbNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Result clone() {
            // nativeCopy yields an independent native context, so the clone has its own lifetime.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns the BSB text straight from the native getter.
            return getBsb();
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
                // The native result is constructed empty before readFromParcel fills it through
                // deserialize.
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
        private static native String bsbNativeGet(long nativeContext);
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
     * Create a new instance of the native Australian bsb number parser
     */
    public AustraliaBsbParser() {
        this(nativeConstruct());
    }

    /**
     * Create a new instance of this parser
     *
     * @return a new parser instance
     */
    @Override
    public AustraliaBsbParser clone() {
        // A new native parser is constructed and nothing is copied, so the clone holds empty
        // result contents.
        return new AustraliaBsbParser(nativeConstruct());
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
        // Consuming from itself would use one context as both source and target, so nothing is
        // done.
        if (this == value) {
            return;
        }
        // Only another AustraliaBsbParser holds a result that nativeConsumeResult can read.
        if (!(value instanceof AustraliaBsbParser)) {
            throw new IllegalArgumentException(StringLookup.lookup(0x112e));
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
        // Passing 0L rather than a result context asks the native side for fresh result contents.
        nativeConsumeResult(getNativeContext(), 0L);
    }

    private AustraliaBsbParser(final long ptr) {
        // The Result shares the result context held inside the native parser.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)));
    }

    private AustraliaBsbParser(final long ptr, final Parcel in) {
        // The native parser is constructed first so super has a result context to read the parcel
        // into.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)), in);
    }

    /* * Parcelable * */

    public static final Parcelable.Creator<AustraliaBsbParser> CREATOR = new Parcelable.Creator<AustraliaBsbParser>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaBsbParser createFromParcel(final Parcel in) {
            final long nativeContext = nativeConstruct();
            return new AustraliaBsbParser(nativeContext, in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaBsbParser[] newArray(final int size) {
            return new AustraliaBsbParser[size];
        }
    };

    /* * JNI * */

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    static {
        // Loads the native library before any native method of this class runs.
        NativeLibraryLoader.load();
    }
}
