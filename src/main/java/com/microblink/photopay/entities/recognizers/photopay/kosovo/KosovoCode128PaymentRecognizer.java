/*
 * Wraps a native recognizer that reads Kosovo payment data from Code128 barcodes and exposes the
 * decoded fields through a nested Result. Each recognizer holds a native pointer from
 * nativeConstruct. Its Result is bound to the native result context reached through that pointer.
 * The Result has no Java-side fields, so every getter, serialize, deserialize and clone call goes
 * through its native context. The static initializer loads the native library before CREATOR is
 * set up or any native method runs.
 */
package com.microblink.photopay.entities.recognizers.photopay.kosovo;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

/**
 * Recognizer for Kosovo payment slips.
 * <p>
 * This recognizer is used to recognize Code128 barcode data.
 */
public final class KosovoCode128PaymentRecognizer extends Recognizer<KosovoCode128PaymentRecognizer.Result> {

    /*
     * Load the native library
     */
    static
    {
        // Static initializers run in source order, so this runs before the CREATOR field is
        // initialized and the native library is loaded before any native method is called.
        NativeLibraryLoader.load();
    }

    /**
     * Creator object responsible for instantiating the parcelable recognizer.
     */
    public static final Parcelable.Creator<KosovoCode128PaymentRecognizer> CREATOR = new Parcelable.Creator<KosovoCode128PaymentRecognizer>() {
        @Override
        public KosovoCode128PaymentRecognizer createFromParcel(Parcel source) {
            // Builds a new native recognizer first, then hands the parcel to the superclass
            // constructor together with that pointer.
            KosovoCode128PaymentRecognizer recognizer = new KosovoCode128PaymentRecognizer(source, nativeConstruct());
            return recognizer;
        }

        @Override
        public KosovoCode128PaymentRecognizer[] newArray(int size) {
            return new KosovoCode128PaymentRecognizer[size];
        }
    };

    /**
     * Creates an instance of the recognizer.
     */
    public KosovoCode128PaymentRecognizer() {
        // Allocates a new native recognizer and passes its pointer to the superclass.
        this(nativeConstruct());
    }

    private KosovoCode128PaymentRecognizer(long ptr) {
        // The Result wraps the result context obtained from this recognizer's own pointer, not a
        // separately constructed native result.
        super(ptr, new Result(Entity.nativeGetNativeResultContext(ptr)));
    }

    private KosovoCode128PaymentRecognizer(Parcel source, long ptr) {
        super(ptr, new Result(Entity.nativeGetNativeResultContext(ptr)), source);
    }

    @Override
    public KosovoCode128PaymentRecognizer clone() {
        // The clone gets a new pointer from nativeConstruct instead of reusing this one, so the
        // two recognizers do not share a native object.
        return new KosovoCode128PaymentRecognizer(nativeConstruct());
    }

    private static native long nativeConstruct();

    @Override
    protected void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    private static native void nativeDestruct(long nativeContext);

    @Override
    public void consumeResultFrom(Entity r) {
        // Consuming from itself is a no-op, which avoids passing the same native object as both
        // destination and source.
        if (this == r) {
            return;
        }
        // Any other Entity type fails this instanceof check and raises IllegalArgumentException,
        // and so does null, since null instanceof is false; the message comes from StringTable.
        if (!(r instanceof KosovoCode128PaymentRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(48110));
        }
        // The native call gets this recognizer's context as destination and the other recognizer's
        // result context as source.
        nativeConsumeResult(getNativeContext(), r.getResult().getNativeContext());
    }

    private static native void nativeConsumeResult(long destination, long source);

    @Override
    protected byte[] serialize() {
        return null;
    }

    @Override
    protected void deserialize(byte[] bytes) {
    }

    /**
     * Result class for <code>KosovoCode128PaymentRecognizer</code>.
     */
    public static final class Result extends Recognizer.Result {

        /**
         * Creator for the result class.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {

            @Override
            public Result createFromParcel(Parcel source) {
                // Inside Result, nativeConstruct resolves to Result's own static method, so the
                // parcel is read into a standalone native result rather than one tied to a
                // recognizer.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(source);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        protected Result(long ptr) {
            super(ptr);
        }

        @Override
        protected byte[] serialize() {
            // Returns the native result state as bytes; deserialize passes such bytes back to
            // nativeDeserialize for this context.
            return nativeSerialize(getNativeContext());
        }

        /**
         * Returns the amount.
         *
         * @return Amount.
         */
        public int getAmount() {
            // Like every getter here, this reads the native result on each call, so nothing is
            // cached on the Java side.
            return amountNativeGet(getNativeContext());
        }

        /**
         * Returns the scanned result of Code128 barcode.
         *
         * @return Code128 Result.
         */
        public String getCode128Result() {
            return code128ResultNativeGet(getNativeContext());
        }

        /**
         * Returns the Customer ID.
         *
         * @return Customer ID.
         */
        public String getCustomerID() {
            return customerIDNativeGet(getNativeContext());
        }

        /**
         * Returns the district.
         *
         * @return District.
         */
        public String getDistrict() {
            return districtNativeGet(getNativeContext());
        }

        /**
         * Returns the payment due date.
         *
         * @return Payment due date.
         */
        public String getDueDate() {
            return dueDateNativeGet(getNativeContext());
        }

        /**
         * Returns the payer account number.
         *
         * @return Payer account number.
         */
        public String getPayerAccountNumber() {
            return payerAccountNumberNativeGet(getNativeContext());
        }

        /**
         * Returns the Payment reference number.
         *
         * @return Payment reference number.
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Returns the service type.
         *
         * @return Service type.
         */
        public String getService() {
            return serviceNativeGet(getNativeContext());
        }

        /**
         * Returns the slip ID type.
         *
         * @return Slip ID type {@link KosovoCode128SlipIdType}.
         */
        public KosovoCode128SlipIdType getSlipId() {
            // Maps the native integer by enum ordinal: 0 gives OLD, 1 gives NEW, and any other
            // value throws ArrayIndexOutOfBoundsException.
            return KosovoCode128SlipIdType.values()[slipIdNativeGet(getNativeContext())];
        }

        /**
         * Returns the Utility type ID.
         *
         * @return Utility type ID.
         */
        public String getUtilityID() {
            return utilityIDNativeGet(getNativeContext());
        }

        private static native long nativeConstruct();

        private static native void nativeDestruct(long nativeContext);

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        private static native byte[] nativeSerialize(long nativeContext);

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        private static native void nativeDeserialize(long nativeContext, byte[] data);


        private static native long nativeCopy(long nativeContext);

        @Override
        public Result clone() {
            // The clone wraps the separate pointer returned by nativeCopy rather than this
            // result's context.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native int amountNativeGet(long nativeContext);

        private static native String code128ResultNativeGet(long nativeContext);

        private static native String customerIDNativeGet(long nativeContext);

        private static native String districtNativeGet(long nativeContext);

        private static native String dueDateNativeGet(long nativeContext);

        private static native String payerAccountNumberNativeGet(long nativeContext);

        private static native String referenceNativeGet(long nativeContext);

        private static native String serviceNativeGet(long nativeContext);

        private static native int slipIdNativeGet(long nativeContext);

        private static native String utilityIDNativeGet(long nativeContext);

        @Override
        public String toString() {
            // Returns a fixed StringTable entry, not any of the scanned field values.
            return StringTable.get(69007);
        }
    }
}
