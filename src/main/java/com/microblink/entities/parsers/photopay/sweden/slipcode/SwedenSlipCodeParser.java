/*
 * Gives Java access to a native Swedish slip code parser. A parser object keeps one native context
 * handle, and its Result wraps the result handle exposed by that context. Static native methods
 * take these handles and do all of the work. Loading the native library in the static block comes
 * first. Merging accepts a parser of the same type or a Result, and clearing sends a zero handle.
 * Clones take a new native context, and parcel creators build a context first and then fill it.
 */
package com.microblink.entities.parsers.photopay.sweden.slipcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.parsers.Parser;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

/**
 * Parser for Swedish Slip Codes.
 */
public final class     SwedenSlipCodeParser extends Parser<SwedenSlipCodeParser.Result> {

    static {
        // Loads the native library so the native declarations below can be called at all.
        NativeLibraryLoader.load();
    }

    /**
     * Creates a Swedish Slip Code parser.
     */
    public SwedenSlipCodeParser() {
        // Creates the native context and hands it to the private constructor that pairs it with a
        // Result.
        this(nativeConstruct());
    }

    /**
     * result of Swedish Slip Code Parser
     */
    public static final class    Result extends Parser.Result {

        /**
         * Getter for Swedish Slip Code
         * @return extracted Swedish Slip Code
         */
        public String getSlipCode() {
            // Reads directly from native memory on each call, so the value reflects the owning
            // parser's current state.
            return slipCodeNativeGet(getNativeContext());
        }

        @Override
        public String toString() {
            return getSlipCode();
        }

        @Override
        protected void destruct(final long nativeContext) {
            // Releases the native result context this Result was created around.
            nativeDestruct(nativeContext);
        }

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public Result clone() {
            // Copies the native result into a new handle, so the clone's lifetime is independent
            // of this Result.
            return new Result(nativeCopy(getNativeContext()));
        }

        protected Result(final long nativeContext) {
            super(nativeContext);
        }




        private static final native       long              nativeConstruct();

        private static final native       byte[]            nativeSerialize(final long swedenReferenceResultContext);

        private static final native       void              nativeDeserialize(
                final long       context,
                final byte[]     data);

        private static final native       long              nativeCopy(final long swedenReferenceResultContext);

        private static final native       void              nativeDestruct(long nativeContext);

        private static final native       String            slipCodeNativeGet(
                final long      nativeContext
        );

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(final Parcel in) {
                // Makes a blank native result first, since readFromParcel needs an existing
                // context to write into.
                final Result result = new Result(Result.nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public Result[] newArray(final int size) {
                return new Result[size];
            }
        };
    }

    @Override
    public SwedenSlipCodeParser clone() {
        // Builds from a new native context, so a clone starts without any result this parser has
        // consumed.
        return new SwedenSlipCodeParser(nativeConstruct());
    }

    @Override
    protected void destruct(final long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        return null;
    }

    @Override
    protected void deserialize(byte[] data) {}

    @Override
    public void consumeResultFrom(Entity mergeFrom) {
        // Returns early when asked to merge from itself, since the native call would merge a
        // result into itself.
        if (this == mergeFrom) {
            return;
        }
        // A non-matching Entity type is rejected with IllegalArgumentException before any native
        // call.
        if (!(mergeFrom instanceof SwedenSlipCodeParser)) {
            throw new IllegalArgumentException(StringTable.get(0xAB54));
        }
        // Merges the other parser's result handle into this parser's native context.
        nativeConsumeResult(getNativeContext(), mergeFrom.getResult().getNativeContext());
    }

    @Override
    public void consumeResult(final Result result) {
        // Skips the native call when the given Result is the one this parser already holds.
        if (getResult() != result) {
            nativeConsumeResult(getNativeContext(), result.getNativeContext());
        }
    }

    @Override
    public void clearResult() {
        // A zero result handle tells the shared native merge call to clear this parser's result.
        nativeConsumeResult(getNativeContext(), 0L);
    }

    private SwedenSlipCodeParser(final long nativeContext) {
        // Wraps the parser's own native result handle instead of allocating a separate one.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SwedenSlipCodeParser(final Parcel in, final long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    private static final native long nativeConstruct();

    private static final native void nativeConsumeResult(final long nativeContext, final long resultContext);

    private static final native void nativeDestruct(final long nativeContext);

    public static final Parcelable.Creator<SwedenSlipCodeParser> CREATOR = new Parcelable.Creator<SwedenSlipCodeParser>() {
        @Override
        public SwedenSlipCodeParser createFromParcel(final Parcel in) {
            // Restores from the parcel on top of a freshly constructed native context.
            return new SwedenSlipCodeParser(in, nativeConstruct());
        }

        @Override
        public SwedenSlipCodeParser[] newArray(final int size) {
            return new SwedenSlipCodeParser[size];
        }
    };
}
