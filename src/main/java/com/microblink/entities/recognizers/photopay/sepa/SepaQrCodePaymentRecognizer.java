/*
 * Wraps a native SEPA QR payment recognizer and its result in Java objects that hold only a native
 * context handle as a long. Each getter and setter passes that handle to a static native method,
 * so the state is read from and written to the native objects. The recognizer's constructors get
 * the result context from the recognizer context through Entity.nativeGetNativeResultContext and
 * wrap it in a Result, tying the two together. Cloning copies the native object, and unparceling
 * builds a fresh native object first and then restores the parcel into it.
 */
package com.microblink.entities.recognizers.photopay.sepa;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

/**
 * Recognizer for payment information on Sepa payment QR codes.
 */
public final class SepaQrCodePaymentRecognizer extends Recognizer<SepaQrCodePaymentRecognizer.Result> {

    static {
        // Runs once when the class is loaded, so the library is loaded before any constructor or
        // getter reaches a native method declared below.
        NativeLibraryLoader.load();
    }

    /**
     * Declares no fields of its own, so each getter reads the value from the native result at call
     * time instead of returning a cached copy.
     */
    public static final class Result extends Recognizer.Result {
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Clones this instance of result
         * @return clone of this instance
         */
        @Override
        public Result clone() {
            // Wraps the handle returned by nativeCopy in a new Result instead of sharing this
            // result's handle, so the clone has its own native context.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * The only getter that returns a primitive int; this result offers no parsed BigDecimal
         * form of the amount.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        public String getDisplayData() {
            return displayDataNativeGet(getNativeContext());
        }

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }

        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Provides the string representation of this result.
         * @return the string with details about this result.
         */
        @Override
        public String toString() {
            // Returns a fixed StringTable entry with no formatting, so the text does not change
            // with this result's field values.
            return StringTable.get(25543);
        }

        // Parcelable

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // Allocates a new native result before reading the parcel, so the data is restored
                // into a fresh context rather than into an existing result's.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        protected byte[] serialize() {
            // Gives the native result state as bytes; deserialize below takes the same form back.
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] serializedData) {
            nativeDeserialize(getNativeContext(), serializedData);
        }

        @Override
        protected void destruct(long nativeContext) {
            // Frees the handle it is given rather than reading getNativeContext, so the caller
            // chooses which context is released.
            nativeDestruct(nativeContext);
        }

        // Native methods

        private static native void nativeDestruct(long nativeContext);
        private static native long nativeCopy(long nativeContext);
        private static native long nativeConstruct();
        private static native byte[] nativeSerialize(long nativeContext);
        private static native void nativeDeserialize(long nativeContext, byte[] serialized);
        private static native int amountNativeGet(long nativeContext);
        private static native String bicNativeGet(long nativeContext);
        private static native String currencyNativeGet(long nativeContext);
        private static native String displayDataNativeGet(long nativeContext);
        private static native String ibanNativeGet(long nativeContext);
        private static native String optionalDataNativeGet(long nativeContext);
        private static native String paymentDescriptionNativeGet(long nativeContext);
        private static native String purposeCodeNativeGet(long nativeContext);
        private static native String rawResultNativeGet(long nativeContext);
        private static native String recipientNameNativeGet(long nativeContext);
        private static native String referenceNativeGet(long nativeContext);

    } // end class Result

    /** Constructor. */
    public SepaQrCodePaymentRecognizer() {
        // Creates the native recognizer first, then delegates so the Result is bound to that
        // recognizer's result context.
        this(nativeConstruct());
    }

    private SepaQrCodePaymentRecognizer(long nativeContext) {
        // The Result gets no native object of its own; it wraps the result context taken from this
        // recognizer's native context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SepaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        // Same binding as the constructor above, but the base constructor also receives the parcel
        // to restore from.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }
    /**
     * Sets whether doing slower, but more thorough scan.
     * @param slower True for more thorough scan.
     */
    public void setSlowerThoroughScan(boolean slower) {
        // No Java-side copy is kept, so isSlowerThoroughScan reads the flag back from the native
        // object.
        slowerThoroughScanNativeSet(getNativeContext(), slower);
    }

    /**
     * Gets whether doing slower, but more thorough scan.
     * @return Whether doing slower, but more thorough scan.
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    @Override
    public void consumeResultFrom(Entity control) {
        // Consuming from itself returns early, so the same native result is never passed as both
        // source and target.
        if (this == control) {
            return;
        }
        // Only another SepaQrCodePaymentRecognizer is accepted; any other Entity, and null as well
        // because instanceof is false for null, throws IllegalArgumentException with a StringTable
        // message.
        if (!(control instanceof  SepaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(13690));
        }
        // Passes the control's result context, not its recognizer context, next to this
        // recognizer's own context.
        nativeConsumeResult(getNativeContext(), control.getResult().getNativeContext());
    }

    /**
     * Clones this instance of recognizer.
     * @return clone of recognizer.
     */
    @Override
    public SepaQrCodePaymentRecognizer clone() {
        // Copies the native recognizer, and the private constructor then binds a new Result to the
        // copy's result context.
        return new SepaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    public static final Parcelable.Creator<SepaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<SepaQrCodePaymentRecognizer>() {
        @Override
        public SepaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // Builds a new native recognizer and lets the parcel constructor restore state into
            // it.
            return new SepaQrCodePaymentRecognizer(in, nativeConstruct());
        }

        @Override
        public SepaQrCodePaymentRecognizer[] newArray(int size) {
            return new SepaQrCodePaymentRecognizer[size];
        }
    };

    @Override
    protected byte[] serialize() {
        // Serializes the recognizer's native context, separately from the Result's own serialize.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] serializedData) {
        nativeDeserialize(getNativeContext(), serializedData);
    }

    @Override
    protected void destruct(long nativeContext) {
        // Frees the handle it is given, matching the Result's destruct.
        nativeDestruct(nativeContext);
    }

    // Native methods
    private static native long nativeConstruct();
    private static native long nativeCopy(long nativeContext);
    private static native void nativeDestruct(long nativeContext);
    private static native byte[] nativeSerialize(long nativeContext);
    private static native void nativeDeserialize(long nativeContext, byte[] serialized);
    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slower);
    private static native boolean slowerThoroughScanNativeGet(long nativeContext);
    /**
     * The second argument is a result context, as consumeResultFrom passes
     * getResult().getNativeContext().
     */
    private static native void nativeConsumeResult(long nativeContext, long clonedRecognizer);
}
