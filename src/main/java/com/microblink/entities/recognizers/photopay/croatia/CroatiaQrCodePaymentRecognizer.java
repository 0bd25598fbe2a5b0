/*
 * Exposes a native Croatian QR code payment recognizer to Java, where the scan setting and every
 * result field are held in native memory behind a long context handle. The recognizer and its
 * nested Result each wrap such a handle, and the recognizer's Result wraps the result context that
 * its native recognizer exposes, so result getters show what native scanning produced.
 * Serialization, cloning, destruction and result consumption each forward a handle to a matching
 * native routine. The Parcel creators construct a native object before reading the parcel into it.
 */
package com.microblink.entities.recognizers.photopay.croatia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

/**
 * Croatia barcode payment recognizer.
 */
public final class CroatiaQrCodePaymentRecognizer extends Recognizer<CroatiaQrCodePaymentRecognizer.Result> {

    static {
        // Loads the native library during class initialization, which runs before any constructor
        // or static call, so the native methods below are bound before use.
        NativeLibraryLoader.load();
    }

    /**
     * Croatia QR Code barcode payment result
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Gets optional data in barcode.
         * @return optional data in barcode
         */
        private static native String optionalDataNativeGet(long nativeContext);
        public String getOptionalData() {
            // Each getter forwards this result's native context to its static native counterpart,
            // so every call reads the current native value and Java caches nothing.
            return optionalDataNativeGet(getNativeContext());
        }

        /**
         * Recipient name.
         * @return recipient name
         */
        private static native String recipientNameNativeGet(long nativeContext);
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Recipient address.
         * @return recipient address
         */
        private static native String recipientAddressNativeGet(long nativeContext);
        public String getRecipientAddress() {
            return recipientAddressNativeGet(getNativeContext());
        }

        /**
         * Recipient detailed address.
         * @return recipient detailed address
         */
        private static native String recipientDetailedAddressNativeGet(long nativeContext);
        public String getRecipientDetailedAddress() {
            return recipientDetailedAddressNativeGet(getNativeContext());
        }

        /**
         * Payer name.
         * @return payer name
         */
        private static native String payerNameNativeGet(long nativeContext);
        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        /**
         * Payer address.
         * @return payer address
         */
        private static native String payerAddressNativeGet(long nativeContext);
        public String getPayerAddress() {
            return payerAddressNativeGet(getNativeContext());
        }

        /**
         * Payer detailed address.
         * @return payer detailed address
         */
        private static native String payerDetailedAddressNativeGet(long nativeContext);
        public String getPayerDetailedAddress() {
            return payerDetailedAddressNativeGet(getNativeContext());
        }

        /**
         * Gets amount.
         * @return amount
         */
        private static native int amountNativeGet(long nativeContext);
        public int getAmount() {
            // Returned as a plain int, with the currency kept as a separate string; no scaling
            // happens on the Java side.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Gets currency.
         * @return currency
         */
        private static native String currencyNativeGet(long nativeContext);
        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        /**
         * Gets due date.
         * @return due date
         */
        private static native DateResult dueDateNativeGet(long nativeContext);
        public DateResult getDueDate() {
            // The DateResult object comes back already built from the native getter.
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * Gets payment description.
         * @return payment description
         */
        private static native String paymentDescriptionNativeGet(long nativeContext);
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * Gets account number.
         * @return account number
         */
        private static native String accountNumberNativeGet(long nativeContext);
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        /**
         * Gets bank code.
         * @return bank code
         */
        private static native String bankCodeNativeGet(long nativeContext);
        public String getBankCode() {
            return bankCodeNativeGet(getNativeContext());
        }

        /**
         * Gets reference.
         * @return reference
         */
        private static native String referenceNativeGet(long nativeContext);
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Gets reference model.
         * @return reference model
         */
        private static native String referenceModelNativeGet(long nativeContext);
        public String getReferenceModel() {
            return referenceModelNativeGet(getNativeContext());
        }

        /**
         * Gets payer account number.
         * @return payer account number
         */
        private static native String payerAccountNumberNativeGet(long nativeContext);
        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        /**
         * Gets payer bank code.
         * @return payer bank code
         */
        private static native String payerBankCodeNativeGet(long nativeContext);
        public String getPayerBankCode() {
            return payerBankCodeNativeGet(getNativeContext());
        }

        /**
         * Gets payer reference.
         * @return payer reference
         */
        private static native String payerReferenceNativeGet(long nativeContext);
        public String getPayerReference() {
            return payerReferenceNativeGet(getNativeContext());
        }

        /**
         * Gets payer reference model.
         * @return payer reference model
         */
        private static native String payerReferenceModelNativeGet(long nativeContext);
        public String getPayerReferenceModel() {
            return payerReferenceModelNativeGet(getNativeContext());
        }

        /**
         * Gets payment description code.
         * @return payment description code
         */
        private static native String paymentDescriptionCodeNativeGet(long nativeContext);
        public String getPaymentDescriptionCode() {
            return paymentDescriptionCodeNativeGet(getNativeContext());
        }

        /**
         * Gets payer IBAN.
         * @return payer IBAN
         */
        private static native String payerIbanNativeGet(long nativeContext);
        public String getPayerIban() {
            return payerIbanNativeGet(getNativeContext());
        }

        /**
         * Gets IBAN.
         * @return IBAN
         */
        private static native String ibanNativeGet(long nativeContext);
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Gets purpose code
         * @return purpose code
         */
        private static native String purposeCodeNativeGet(long nativeContext);
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Result uncertainty state.
         * @return true if recognition result is uncertain
         */
        private static native boolean uncertainNativeGet(long nativeContext);
        public boolean isUncertain() {
            // The flag is read from the native result, not from the recognizer's scan setting.
            return uncertainNativeGet(getNativeContext());
        }

        /**
         * Slip ID type - Hub1 in case of croatian standard barcode and Hub3 in case of croatian slip stamped with Hub3 logo.
         * @return slip id
         */
        private static native int slipIdNativeGet(long nativeContext);
        public CroatiaBarcodeSlipIdType getSlipId() {
            // The native integer indexes the enum's declaration order: 0 yields HUB1_BARCODE, 1
            // yields HUB3_BARCODE, and any other value throws ArrayIndexOutOfBoundsException.
            // Changing the order of the enum constants would change this mapping.
            return CroatiaBarcodeSlipIdType.values()[slipIdNativeGet(getNativeContext())];
        }

        protected Result(long nativeContext) {
            // Wraps an existing native result context; it serves the recognizer's own result,
            // clones and parceled copies.
            super(nativeContext);
        }

        @Override
        protected void deserialize(byte[] serializedState) {
            // Expects bytes in the form that serialize below returns, so the two native routines
            // must stay paired.
            nativeDeserialize(getNativeContext(), serializedState);
        }

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        public Result clone() {
            // Copies the native result and wraps the new handle, so the clone and the original do
            // not share a native context.
            long nativeCloned = nativeCopy(getNativeContext());
            Result ret = new Result(nativeCloned);
            return ret;
        }

        @Override
        protected void destruct(long nativeContext) {
            // The context to release arrives as a parameter rather than through getNativeContext
            // and goes straight to the native destroy routine.
            nativeDestruct(nativeContext);
        }

        /**
         * Being static with explicit handles, these natives can run before a Result exists, which
         * the Parcel creator depends on.
         */
        private native static long nativeConstruct();
        private native static long nativeCopy(long nativeContext);
        private native static void nativeDeserialize(long nativeContext, byte[] bytes);
        private native static void nativeDestruct(long nativeContext);
        private native static byte[] nativeSerialize(long nativeContext);

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // Constructs an empty native result first, so readFromParcel has a native object
                // to fill.
                Result ret = new Result(nativeConstruct());
                ret.readFromParcel(source);
                return ret;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public String toString() {
            // Returns the string-table entry for a constant key instead of a text built from the
            // field values.
            return StringTable.get(19300);
        }
    }

    @Override
    protected void deserialize(byte[] serializedState) {
        // The recognizer's serialize and deserialize pair is separate from the Result's pair and
        // works on the recognizer's own native object.
        nativeDeserialize(getNativeContext(), serializedState);
    }

    @Override
    protected void destruct(long nativeContext) {
        // Releases the recognizer's native object through the recognizer's destroy routine; the
        // Result's context is not involved here.
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Returns whether slower and thorough scan is enabled.
     * @return true if slower and thorough scan should be performed
     */
    private static native boolean slowerThoroughScanNativeGet(long nativeContext);
    public boolean isSlowerThoroughScan() {
        // The setting lives only in the native recognizer; no Java field mirrors it.
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Sets whether slower and thorough scan should be performed.
     * @param slower true if slower and thorough scan should be performed
     */
    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slower);
    public void setSlowerThoroughScan(boolean slower) {
        // Writes the flag straight into the native recognizer behind this instance's context.
        slowerThoroughScanNativeSet(getNativeContext(), slower);
    }

    public CroatiaQrCodePaymentRecognizer() {
        // Builds a native recognizer in its default state and passes the handle to the private
        // constructor.
        this(nativeConstruct());
    }

    private CroatiaQrCodePaymentRecognizer(long nativeContext) {
        // The result wraps the result context obtained from this native recognizer rather than a
        // newly built native result, so its getters reflect this recognizer's scans.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private native static void nativeConsumeResult(long nativeContext, long resultEntityNativeContext);
    @Override
    public void consumeResultFrom(Entity otherRecognizer) {
        // Consuming from itself is a no-op, because source and target would be the same native
        // object.
        if (this == otherRecognizer) {
            return;
        }
        // Only another recognizer of this class is accepted; any other entity throws
        // IllegalArgumentException with a message taken from the string table.
        if (!(otherRecognizer instanceof CroatiaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(49635));
        }
        // Hands over the other recognizer's result context, not its recognizer context, together
        // with this recognizer's own handle.
        nativeConsumeResult(getNativeContext(), otherRecognizer.getResult().getNativeContext());
    }

    @Override
    public CroatiaQrCodePaymentRecognizer clone() {
        // Copies the full native recognizer, and the private constructor then attaches a Result
        // bound to the copy's result context.
        long nativeCloned = nativeCopy(getNativeContext());
        CroatiaQrCodePaymentRecognizer ret = new CroatiaQrCodePaymentRecognizer(nativeCloned);
        return ret;
    }

    private native static long nativeCopy(long nativeContext);
    private native static long nativeConstruct();
    private native static void nativeDestruct(long nativeContext);
    private native static byte[] nativeSerialize(long nativeContext);
    private native static void nativeDeserialize(long nativeContext, byte[] bytes);
    private CroatiaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        // Matches the handle constructor, except that the base class also receives the parcel to
        // restore the remaining state.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }


    public static final Parcelable.Creator<CroatiaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<CroatiaQrCodePaymentRecognizer>() {
        @Override
        public CroatiaQrCodePaymentRecognizer createFromParcel(Parcel source) {
            // Constructs a native recognizer before the parcel is read, so the parcel constructor
            // starts with a live handle.
            return new CroatiaQrCodePaymentRecognizer(source, nativeConstruct());
        }

        @Override
        public CroatiaQrCodePaymentRecognizer[] newArray(int size) {
            return new CroatiaQrCodePaymentRecognizer[size];
        }
    };
 
}
