/*
 * Wraps a native Slovenian QR payment recognizer: the Java object keeps only a long handle to
 * native state, and every setting, result field, copy, serialization and cleanup goes through
 * static native methods that take that handle. The static initializer loads the native library
 * before any native method can run. The recognizer and its nested Result each hold their own
 * handle, and the recognizer's Result is built from the result context taken from the recognizer's
 * handle. Parcel creators first build a fresh native context and then restore state into it, while
 * clone wraps the handle returned by nativeCopy.
 */
package com.microblink.entities.recognizers.photopay.slovenia;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.results.date.DateResult;

import gaiet.StringTable;

/**
 * This recognizer is used to perform recognition of Slovenian QR code payment data.
 */
public final class SloveniaQrCodePaymentRecognizer extends Recognizer<SloveniaQrCodePaymentRecognizer.Result> {

    static {
        // Runs once at class initialization, so the native methods below are bound before any
        // constructor or static native call uses them.
        NativeLibraryLoader.load();
    }

    /**
     * Returns the handle for a new native recognizer; the public constructor and the parcel
     * creator are its callers here.
     */
    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] savedState);

    /**
     * Takes the result held by the second handle into the recognizer behind the first handle; only
     * consumeResultFrom calls it.
     */
    private static native void nativeConsumeResult(long nativeRecognizerContext, long nativeResultContext);

    /**
     * The slower-thorough-scan flag is stored only in native state, so the getter and setter below
     * read and write it there.
     */
    private static native boolean slowerThoroughScanNativeGet(long nativeContext);

    private static native void slowerThoroughScanNativeSet(long nativeContext, boolean slowerThoroughScan);

    /**
     * Describes the recognition result.
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Wraps an existing native result handle; getNativeContext later returns this value to
         * every getter.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        protected byte[] serialize() {
            // The bytes returned here are what deserialize later passes back to nativeDeserialize.
            return nativeSerialize(getNativeContext());
        }

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] savedState);

        /**
         * The amount comes back as a plain int, with no currency or scale attached.
         */
        private static native int amountNativeGet(long nativeContext);

        private static native String ibanNativeGet(long nativeContext);

        private static native DateResult dueDateNativeGet(long nativeContext);

        private static native DateResult executionDateNativeGet(long nativeContext);

        private static native String paymentDescriptionNativeGet(long nativeContext);

        private static native String recipientNameNativeGet(long nativeContext);

        private static native String recipientStreetNativeGet(long nativeContext);

        private static native String recipientPlaceNativeGet(long nativeContext);

        private static native String purposeCodeNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String payerNameNativeGet(long nativeContext);

        private static native String payerIbanNativeGet(long nativeContext);

        private static native String payerStreetNativeGet(long nativeContext);

        private static native String payerPlaceNativeGet(long nativeContext);

        private static native String payerReferenceNativeGet(long nativeContext);

        private static native boolean withdrawNativeGet(long nativeContext);

        private static native boolean depositNativeGet(long nativeContext);

        /**
         * Unlike the parsed fields above, this returns the unparsed result string.
         */
        private static native String rawResultNativeGet(long nativeContext);

        @Override
        protected void destruct(long nativeContext) {
            // The superclass passes in the handle to free, so this Result must not be used after
            // destruction.
            nativeDestruct(nativeContext);
        }

        @Override
        public Result clone() {
            // The clone wraps the handle from nativeCopy instead of reusing this object's handle,
            // so each Result owns a separate handle to destroy.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            // Returns a fixed string from StringTable, not the values of any result fields.
            return StringTable.get(36249);
        }

        /**
         * Payment amount.
         *
         * @return amount.
         */
        public int getAmount() {
            // No getter caches anything in Java; each call reads native state again, so values
            // follow the latest recognition.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Payment IBAN number.
         *
         * @return IBAN number as a string.
         */
        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        /**
         * Payment due date.
         *
         * @return due date.
         */
        public DateResult getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * Payment execution date.
         *
         * @return execution date.
         */
        public DateResult getExecutionDate() {
            return executionDateNativeGet(getNativeContext());
        }

        /**
         * Payment description.
         *
         * @return payment description.
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        /**
         * Recipient name.
         *
         * @return recipient name.
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Recipient street.
         *
         * @return recipient street.
         */
        public String getRecipientStreet() {
            return recipientStreetNativeGet(getNativeContext());
        }

        /**
         * Recipient place.
         *
         * @return recipient place.
         */
        public String getRecipientPlace() {
            return recipientPlaceNativeGet(getNativeContext());
        }

        /**
         * Purpose code.
         *
         * @return purpose code.
         */
        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        /**
         * Payment reference string.
         *
         * @return payment reference.
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Payer name.
         *
         * @return payer name.
         */
        public String getPayerName() {
            return payerNameNativeGet(getNativeContext());
        }

        /**
         * Payer IBAN number.
         *
         * @return payer IBAN number as a string.
         */
        public String getPayerIban() {
            return payerIbanNativeGet(getNativeContext());
        }

        /**
         * Payer street.
         *
         * @return payer street.
         */
        public String getPayerStreet() {
            return payerStreetNativeGet(getNativeContext());
        }

        /**
         * Payer place.
         *
         * @return payer place.
         */
        public String getPayerPlace() {
            return payerPlaceNativeGet(getNativeContext());
        }

        /**
         * Payer reference string.
         *
         * @return payer reference.
         */
        public String getPayerReference() {
            return payerReferenceNativeGet(getNativeContext());
        }

        /**
         * Is this order a withdraw order.
         *
         * @return <code>true</code> if this recognition order is a withdraw order.
         */
        public boolean isWithdraw() {
            // Withdraw and deposit are read separately, and nothing here makes one depend on the
            // other.
            return withdrawNativeGet(getNativeContext());
        }

        /**
         * Is this order a deposit order.
         *
         * @return <code>true</code> if this recognition order is a deposit order.
         */
        public boolean isDeposit() {
            return depositNativeGet(getNativeContext());
        }


        /**
         * Raw result string.
         *
         * @return raw result string.
         */
        public String getRawResult() {
            return rawResultNativeGet(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] savedState) {
            // Expects bytes made by serialize and writes them into the native result this object
            // already holds.
            nativeDeserialize(getNativeContext(), savedState);
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // A fresh native result is built first so that readFromParcel has a handle to
                // restore into.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    /**
     * Default constructor.
     */
    public SloveniaQrCodePaymentRecognizer() {
        // Delegates to the private constructor with a new native handle, which also wires up the
        // matching Result.
        this(nativeConstruct());
    }

    /**
     * Description of slower thorough scan.
     *
     * @return <code>true</code> if slower thorough scan option is turned on
     */
    public boolean isSlowerThoroughScan() {
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    /**
     * Set this to <code>true</code> to activate slower, but more precise scan.
     *
     * @param slowerThoroughScan - <code>true</code> if you want to scan slowly and thorough.
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        // Takes effect in native state right away; isSlowerThoroughScan reads the same value back.
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    private SloveniaQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result context taken from this recognizer's handle, so results the
        // recognizer produces show up in getResult.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    @Override
    public SloveniaQrCodePaymentRecognizer clone() {
        // The clone gets its own native handle from nativeCopy, and the private constructor builds
        // a matching Result for it.
        return new SloveniaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    public void consumeResultFrom(Entity recognizer) {
        // Consuming from itself does nothing, because source and target would be the same native
        // state.
        if (this != recognizer) {
            if (!(recognizer instanceof SloveniaQrCodePaymentRecognizer)) {
                // Any entity that is not this recognizer type is rejected, since its result handle
                // would not match the native call.
                throw new IllegalArgumentException(StringTable.get(3594));
            }
            // Passes the other recognizer's result handle, not its recognizer handle.
            nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
        }
    }

    @Override
    protected void destruct(long nativeContext) {
        // Frees the recognizer's native state; the handle comes from the superclass.
        nativeDestruct(nativeContext);
    }

    @Override
    protected byte[] serialize() {
        // The recognizer's own settings state is serialized natively, separately from the Result's
        // serialize.
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected void deserialize(byte[] savedState) {
        // Restores native recognizer state from bytes made by serialize.
        nativeDeserialize(getNativeContext(), savedState);
    }

    private SloveniaQrCodePaymentRecognizer(Parcel in, long nativeContext) {
        // Same wiring as the handle constructor, but it also hands the parcel to the superclass so
        // saved state can be read back.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    public static final Parcelable.Creator<SloveniaQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<SloveniaQrCodePaymentRecognizer>() {
        @Override
        public SloveniaQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // A new native context is created before the parcel is read, so restoration has a
            // target.
            return new SloveniaQrCodePaymentRecognizer(in, nativeConstruct());
        }

        @Override
        public SloveniaQrCodePaymentRecognizer[] newArray(int size) {
            return new SloveniaQrCodePaymentRecognizer[size];
        }
    };
}
