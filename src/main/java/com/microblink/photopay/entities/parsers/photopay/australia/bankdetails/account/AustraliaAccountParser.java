package com.microblink.photopay.entities.parsers.photopay.australia.bankdetails.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.parsers.Parser;
import com.microblink.photopay.secured.NativeLibraryLoader;

import StringLookup.StringLookup;

/**
 * Parser for Australian account number
 *
 */
public final class AustraliaAccountParser extends Parser<AustraliaAccountParser.Result> {

    /**
     *
     * Represents the result of Australian account number parsing
     *
     * @see AustraliaAccountParser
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
         * Obtain Australian account number
         *
         * @return account number
         */
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Result clone() {
            // nativeCopy gives a separate native context, so changing or releasing the clone
            // leaves this result untouched.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns whatever the native getter returns, so the account number text is all that
            // is printed.
            return getAccountNumber();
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
                // An empty native result is constructed first, because readFromParcel deserializes
                // into the context already held.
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
        private static native String accountNumberNativeGet(long nativeContext);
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
     * Create a new instance of the native Australian account number parser
     */
    public AustraliaAccountParser() {
        this(nativeConstruct());
    }

    /**
     * Create a new instance of this parser
     *
     * @return a new parser instance
     */
    @Override
    public AustraliaAccountParser clone() {
        // Creates a new native parser and copies none of this parser's state, so the clone's
        // result starts empty.
        return new AustraliaAccountParser(nativeConstruct());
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
        // Consuming from itself would pass one context as both source and target, so it returns
        // early.
        if (this == value) {
            return;
        }
        // Only another AustraliaAccountParser carries a result that nativeConsumeResult can read.
        if (!(value instanceof AustraliaAccountParser)) {
            throw new IllegalArgumentException(StringLookup.lookup(0x19942));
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
        // Skips the native call when given the result this parser already holds.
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
        // 0L in place of a result context makes the native side create new result contents.
        nativeConsumeResult(getNativeContext(), 0L);
    }

    private AustraliaAccountParser(final long ptr) {
        // The Result refers to the result context owned by the native parser rather than a
        // separate copy.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)));
    }

    private AustraliaAccountParser(final long ptr, final Parcel in) {
        // The native parser must exist before super reads the parcel into its result.
        super(ptr, new Result(nativeGetNativeResultContext(ptr)), in);
    }

    /* * Parcelable * */

    public static final Parcelable.Creator<AustraliaAccountParser> CREATOR = new Parcelable.Creator<AustraliaAccountParser>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaAccountParser createFromParcel(final Parcel in) {
            final long nativeContext = nativeConstruct();
            return new AustraliaAccountParser(nativeContext, in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public AustraliaAccountParser[] newArray(final int size) {
            return new AustraliaAccountParser[size];
        }
    };

    /* * JNI * */

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    static {
        // Loads the native library so the native methods here resolve before first use.
        NativeLibraryLoader.load();
    }
}
