package com.microblink.entities.recognizers.photopay.hungary;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import strings.StringTable;

/**
 * Recognizer for Hungarian QR code payments. Its state and results live in native memory reached
 * through a long context, and every getter and setter forwards to a native call with that context.
 */
public final class HungaryQrCodePaymentRecognizer extends Recognizer<HungaryQrCodePaymentRecognizer.Result> {

    static {
        // Runs once when the class is first initialized, before any native method declared here is
        // called.
        NativeLibraryLoader.load();
    }

    /** {@inheritDoc} */
    @Override
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself returns early, so the native call never gets the same object as
        // both source and target.
        if (this == recognizer) {
            return;
        }

        // Only another instance of this class can hand over its result. Any other entity,
        // including null, throws IllegalArgumentException.
        if (recognizer instanceof HungaryQrCodePaymentRecognizer) {
            // The source is the other recognizer's result context, not its recognizer context.
            nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
        } else {
            throw new IllegalArgumentException(StringTable.get(36173));
        }
    }

    /**
     * <p>Result object which holds the data read from a Hungarian QR code payment.
     * Note that the getters return {@code null} (or 0 for the amount) if nothing has been scanned.
     */
    public static final class Result extends Recognizer.Result {

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        /**
         * Get the customer ID.
         *
         * @return customer ID
         */
        public String getCustomerID() {
            return customerIDNativeGet(getNativeContext());
        }

        /**
         * Get the payment situation ID.
         *
         * @return payment situation ID
         */
        public String getPaymentSituationID() {
            return paymentSituationIDNativeGet(getNativeContext());
        }

        /**
         * Get the shop ID.
         *
         * @return shop ID
         */
        public String getShopID() {
            return shopIDNativeGet(getNativeContext());
        }

        /**
         * Get the name.
         *
         * @return name
         */
        public String getName() {
            return nameNativeGet(getNativeContext());
        }

        /**
         * Get the IBAN account number.
         *
         * @return IBAN account number
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Get the BIC code.
         *
         * @return BIC code
         */
        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        /**
         * Get the amount.
         *
         * @return the amount
         */
        public int getAmount() {
            // Comes straight from native code as an int, so unlike the String getters it can never
            // be null.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Get remittance information.
         *
         * @return remittance information.
         */
        public String getRemittanceInformation() {
            return remittanceInformationNativeGet(getNativeContext());
        }

        /**
         * Get the loyalty ID.
         *
         * @return loyalty ID
         */
        public String getLoyaltyID() {
            return loyaltyIDNativeGet(getNativeContext());
        }

        /**
         * Get the merchant device ID.
         *
         * @return Merchant Device ID
         */
        public String getMerchantDeviceID() {
            return merchantDeviceIDNativeGet(getNativeContext());
        }

        /**
         * Get the invoice ID.
         *
         * @return invoice ID
         */
        public String getInvoiceID() {
            return invoiceIDNativeGet(getNativeContext());
        }

        /**
         * Get the recipient's internal ID.
         *
         * @return internal ID used by the recipient
         */
        public String getRecipientInternalID() {
            return recipientInternalIDNativeGet(getNativeContext());
        }

        /**
         * Get the due date.
         *
         * @return due date
         */
        public DateResult getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * Get the validity period.
         *
         * @return validity period
         */
        public String getValidityPeriod() {
            return validityPeriodNativeGet(getNativeContext());
        }

        /**
         * Get NAV information.
         *
         * @return NAV information
         */
        public String getNav() {
            return navNativeGet(getNativeContext());
        }

        /**
         * Get the raw result.
         *
         * @return raw result
         */
        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        private static native String customerIDNativeGet(long nativeContext);

        private static native String paymentSituationIDNativeGet(long nativeContext);

        private static native String shopIDNativeGet(long nativeContext);

        private static native String nameNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native String bicNativeGet(long nativeContext);

        private static native int amountNativeGet(long nativeContext);

        private static native String remittanceInformationNativeGet(long nativeContext);

        private static native String loyaltyIDNativeGet(long nativeContext);

        private static native String merchantDeviceIDNativeGet(long nativeContext);

        private static native String invoiceIDNativeGet(long nativeContext);

        private static native String recipientInternalIDNativeGet(long nativeContext);

        private static native DateResult dueDateNativeGet(long nativeContext);

        private static native String validityPeriodNativeGet(long nativeContext);

        private static native String navNativeGet(long nativeContext);

        private static native String rawResultNativeGet(long nativeContext);

        /**
         * Creates a standalone native result, used only when unparcelling a Result.
         */
        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        /** {@inheritDoc} */
        @Override
        protected void destruct(long nativeContext) {
            // Frees the given context with the result-specific destructor, not the recognizer's.
            nativeDestruct(nativeContext);
        }

        private static native long nativeCopy(long source);

        private static native byte[] nativeSerialize(long nativeContext);

        /** {@inheritDoc} */
        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        private static native void nativeDeserialize(long nativeContext, byte[] data);

        /** {@inheritDoc} */
        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public Result clone() {
            // Cloning copies the native result into a new context, so the clone and the original
            // do not share one.
            return new Result(nativeCopy(getNativeContext()));
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            /** {@inheritDoc} */
            @Override
            public Result createFromParcel(Parcel parcel) {
                // A native result is created first so readFromParcel has a context to deserialize
                // into.
                Result result = new Result(nativeConstruct());

                result.readFromParcel(parcel);
                return result;
            }

            /** {@inheritDoc} */
            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public String toString() {
            // Returns a fixed table string, not the field values.
            return StringTable.get(53992);
        }
    }

    /**
     * Creates a new instance of {@link HungaryQrCodePaymentRecognizer} recognizer.
     */
    public HungaryQrCodePaymentRecognizer() {
        // Creates the native recognizer and wraps it; the result is bound to the result context
        // inside that native object.
        this(nativeConstruct());
    }

    /**
     * Enables or disables the slower, but more thorough image processing.
     *
     * @param useSlowerThoroughScan set {@code true} to use slower, thorough processing
     */
    public void setSlowerThoroughScan(boolean useSlowerThoroughScan) {
        // The flag is kept only in native state; no Java field holds it.
        slowerThoroughScanNativeSet(getNativeContext(), useSlowerThoroughScan);
    }

    /**
     * Returns whether or not the recognizer is using slower, but thorough image processing
     * algorithm. For more details on this setting, see
     * {@link #setSlowerThoroughScan(boolean)}.
     *
     * @return {@code true} if thorough image processing is used
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    private HungaryQrCodePaymentRecognizer(long nativeContext) {
        // The result wraps the result context obtained from this recognizer's own native object.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private HungaryQrCodePaymentRecognizer(Parcel parcel, long nativeContext) {
        // The native object is constructed before this call; the base constructor then restores
        // state into it from the parcel.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), parcel);
    }

    private native static long nativeConstruct();

    private native static long nativeCopy(long nativeContext);

    private native static void slowerThoroughScanNativeSet(long nativeContext, boolean b);

    private native static boolean slowerThoroughScanNativeGet(long nativeContext);

    private native static byte[] nativeSerialize(long nativeContext);

    private native static void nativeDeserialize(long nativeContext, byte[] bytes);

    private native static void nativeConsumeResult(long nativeContext, long resultNativeContext);

    private native static void nativeDestruct(long nativeContext);

    @Override
    protected byte[] serialize() {
        // Parcelling uses byte arrays produced here and consumed by deserialize, both handled by
        // native code.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    public HungaryQrCodePaymentRecognizer clone() {
        // Cloning copies this native recognizer into a new context instead of building a fresh one
        // from settings.
        return new HungaryQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    public static final Parcelable.Creator<HungaryQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<HungaryQrCodePaymentRecognizer>() {
        /** {@inheritDoc} */
        @Override
        public HungaryQrCodePaymentRecognizer createFromParcel(Parcel source) {
            // A new native recognizer is constructed first, then the base constructor restores it
            // from the parcel.
            return new HungaryQrCodePaymentRecognizer(source, nativeConstruct());
        }

        /** {@inheritDoc} */
        @Override
        public HungaryQrCodePaymentRecognizer[] newArray(int size) {
            return new HungaryQrCodePaymentRecognizer[size];
        }
    };


}
