/*
 * Wraps a native recognizer for Serbian PDF417 payment barcodes and its result in Java objects
 * that hold only a native context handle as a long. Each getter and setter passes that handle to a
 * static native method, so the values are read from and written to the native objects. The
 * recognizer's constructors take the result context from the recognizer context through
 * Entity.nativeGetNativeResultContext and wrap it in a Result, tying the two together. The Result
 * also offers the amount as a BigDecimal through PhotoPayUtils and an uncertain flag. Cloning
 * copies the native object, and unparceling builds a fresh native object first and then restores
 * the parcel into it.
 */
package com.microblink.entities.recognizers.photopay.serbia.pdf417;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

import java.math.BigDecimal;

/**
 * Recognizer for payment information on Serbian payment barcodes.
 */
public final class SerbiaPdf417PaymentRecognizer extends Recognizer<SerbiaPdf417PaymentRecognizer.Result> {

    static {
        // Runs once when the class is loaded, so the library is loaded before any constructor or
        // getter reaches a native method declared below.
        NativeLibraryLoader.load();
    }

    /**
     * Declares no fields, so each getter reads the native result at call time instead of returning
     * a cached value.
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
            // Wraps the handle from nativeCopy in a new Result instead of sharing this result's
            // handle, so the clone has its own native context.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Returns the raw int from the native result; getParsedAmount below is the converted form.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        public String getIdentificationCode() {
            return identificationCodeNativeGet(getNativeContext());
        }

        public String getMerchantCodeCategory() {
            return merchantCodeCategoryNativeGet(getNativeContext());
        }

        public String getMerchantReference() {
            return merchantReferenceNativeGet(getNativeContext());
        }

        public String getOneTimePaymentCode() {
            return oneTimePaymentCodeNativeGet(getNativeContext());
        }

        public String getOptionalData() {
            return optionalDataNativeGet(getNativeContext());
        }

        /**
         * Returns the amount parsed with {@link PhotoPayUtils#parseAmount}.
         *
         * @return parsed amount
         */
        public BigDecimal getParsedAmount() {
            // Reads the native amount again on each call and hands the int to
            // PhotoPayUtils.parseAmount, so the conversion is done by that utility, not here.
            return PhotoPayUtils.parseAmount(getAmount());
        }

        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        public String getPayerDetailedAddress() {
            return payerDetailedAddressNativeGet(getNativeContext());
        }

        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        public String getPaymentCode() {
            return paymentCodeNativeGet(getNativeContext());
        }

        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Returns the barcode text as the native side stored it, next to the separate fields
         * above.
         */
        public String getRawBarcodeData() {
            return rawBarcodeDataNativeGet(getNativeContext());
        }

        public String getRecipientAccountNumber() {
            return recipientAccountNumberNativeGet(getNativeContext());
        }

        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        public String getRecipientDetailedAddress() {
            return recipientDetailedAddressNativeGet(getNativeContext());
        }

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

        /**
         * Per-result flag read from the native result; it is separate from the recognizer's
         * isUncertainDecoding setting.
         */
        public boolean isUncertain() {
            return uncertainNativeGet(getNativeContext());
        }

        /** Provides the string representation of this result.
         * @return the string with details about this result. */
        @Override
        public String toString() {
            // Returns a fixed StringTable entry with no formatting, so the text does not show this
            // result's field values.
            return StringTable.get(34426);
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
        private static native String recipientNameNativeGet(long nativeContext);
        private static native String recipientAddressNativeGet(long nativeContext);
        private static native String recipientDetailedAddressNativeGet(long nativeContext);
        private static native String recipientAccountNumberNativeGet(long nativeContext);
        private static native String payerNameNativeGet(long nativeContext);
        private static native String payerAddressNativeGet(long nativeContext);
        private static native String payerDetailedAddressNativeGet(long nativeContext);
        private static native String payerAccountNumberNativeGet(long nativeContext);
        private static native String purposeCodeNativeGet(long nativeContext);
        private static native String identificationCodeNativeGet(long nativeContext);
        private static native String paymentDescriptionNativeGet(long nativeContext);
        /**
         * The only native getter returning int; getAmount and getParsedAmount both read through
         * it.
         */
        private static native int amountNativeGet(long nativeContext);
        private static native String currencyNativeGet(long nativeContext);
        private static native String paymentCodeNativeGet(long nativeContext);
        private static native String referenceModelNativeGet(long nativeContext);
        private static native String referenceNativeGet(long nativeContext);
        private static native String merchantCodeCategoryNativeGet(long nativeContext);
        private static native String merchantReferenceNativeGet(long nativeContext);
        private static native String oneTimePaymentCodeNativeGet(long nativeContext);
        private static native String optionalDataNativeGet(long nativeContext);
        /**
         * Backs isUncertain; the only native getter of the Result returning boolean.
         */
        private static native boolean uncertainNativeGet(long nativeContext);
        private static native String rawBarcodeDataNativeGet(long nativeContext);
    }; // end class Result

    /** Constructor. */
    public SerbiaPdf417PaymentRecognizer() {
        // Creates the native recognizer first, then delegates so the Result is bound to that
        // recognizer's result context.
        this(nativeConstruct());
    }

    private SerbiaPdf417PaymentRecognizer(long nativeContext) {
        // The Result gets no native object of its own; it wraps the result context taken from this
        // recognizer's native context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private SerbiaPdf417PaymentRecognizer(Parcel in, long nativeContext) {
        // Same binding as the constructor above, but the base constructor also receives the parcel
        // to restore from.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    /** Sets whether to attempt to recognize non-perfectly printed barcodes.
     * @param uncertainDecoding <code>true</code> to attempt to decode barcodes that are not
     *                          perfectly printed. */
    public void setUncertainDecoding(boolean uncertainDecoding) {
        // Forwards the setting straight to native code with no Java-side copy, so
        // isUncertainDecoding reads it back from the native object.
        uncertainDecodingNativeSet(getNativeContext(), uncertainDecoding);
    }

    /** Returns whether recognizer can recognize barcodes that are not perfectly printed. */
    public boolean isUncertainDecoding() {
        return uncertainDecodingNativeGet(getNativeContext());
    }

    @Override
    public void consumeResultFrom(Entity control) {
        // Consuming from itself returns early, so the same native result is never passed as both
        // source and target.
        if (this == control) {
            return;
        }
        // Only another SerbiaPdf417PaymentRecognizer is accepted; any other Entity, and null as
        // well because instanceof is false for null, throws IllegalArgumentException with a
        // StringTable message.
        if (!(control instanceof  SerbiaPdf417PaymentRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(9687));
        }
        // Passes the control's result context, not its recognizer context, next to this
        // recognizer's own context.
        nativeConsumeResult(getNativeContext(), control.getResult().getNativeContext());
    }

    /** Clones this instance of recognizer.
     * @return clone of recognizer. */
    @Override
    public SerbiaPdf417PaymentRecognizer clone() {
        // Copies the native recognizer, and the private constructor then binds a new Result to the
        // copy's result context.
        return new SerbiaPdf417PaymentRecognizer(nativeCopy(getNativeContext()));
    }

    public static final Parcelable.Creator<SerbiaPdf417PaymentRecognizer> CREATOR = new Parcelable.Creator<SerbiaPdf417PaymentRecognizer>() {
        @Override
        public SerbiaPdf417PaymentRecognizer createFromParcel(Parcel in) {
            // Builds a new native recognizer and lets the parcel constructor restore state into
            // it.
            return new SerbiaPdf417PaymentRecognizer(in, nativeConstruct());
        }

        @Override
        public SerbiaPdf417PaymentRecognizer[] newArray(int size) {
            return new SerbiaPdf417PaymentRecognizer[size];
        }
    };

    @Override
    protected byte[] serialize() {
        // Serializes the recognizer's native context, separately from the Result's own serialize.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] serializedData) {
        // Restores the bytes into the existing native context rather than allocating a new one.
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
    private static native void uncertainDecodingNativeSet(long nativeContext, boolean uncertainDecoding);
    private static native boolean uncertainDecodingNativeGet(long nativeContext);
    /**
     * The second argument is a result context, as consumeResultFrom passes
     * getResult().getNativeContext().
     */
    private static native void nativeConsumeResult(long nativeContext, long clonedRecognizer);
}
