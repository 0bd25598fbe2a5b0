package com.microblink.photopay.entities.recognizers.photopay.austria;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringLookup;

/**
 *  This recognizer has a <b>raw result</b> which can be obtained by {@link #getResult()}
 *    and has following components:
 *     <ul>
 *       <li>
 *         Display data which can be obtained by {@link Result#getDisplayData()}
 *           and represents human readable version of QR code data.
 *           Exact content and format of the field depends on document type.
 *     </ul>
 */
public final class AustriaQrCodePaymentRecognizer extends Recognizer<AustriaQrCodePaymentRecognizer.Result> {

    /**
     * Allocates a new native recognizer and returns its handle, which this Java object owns until
     * destruct.
     */
    private static native long nativeConstruct();

    /**
     * Constructs Austria QR code payment recognizer
     */
    public AustriaQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    /**
     * The byte layout is defined on the native side and is only meant to be read back by
     * nativeDeserialize.
     */
    @Override
    protected final byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    private static native byte[] nativeSerialize(long context);

    /**
     * Returns the current state of slower, thorough scan.
     * @return the current state of slower, thorough scan.
     */
    public boolean isSlowerThoroughScan() {
        // The flag lives only in native state, and this object keeps no Java-side copy of it.
        return slowerThoroughScanNativeGet(getNativeContext());
    }

    private static native boolean slowerThoroughScanNativeGet(long context);

    /**
     * Sets whether to use slower, thorough scan.
     * @param slowerThoroughScan <code>true</code> for enabling slower thorough scan, <code>false</code> otherwise
     */
    public void setSlowerThoroughScan(boolean slowerThoroughScan) {
        slowerThoroughScanNativeSet(getNativeContext(), slowerThoroughScan);
    }

    private static native void slowerThoroughScanNativeSet(long context, boolean slowerThoroughScan);

    @Override
    protected final void deserialize(byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    private static native void nativeDeserialize(long context, byte[] data);

    @Override
    protected final void destruct(long nativeContext) {
        // Releases the native recognizer, after which the handle must not be passed to any native
        // method.
        nativeDestruct(nativeContext);
    }

    private static native void nativeDestruct(long context);

    public static final Parcelable.Creator<AustriaQrCodePaymentRecognizer> CREATOR;

    // The native library must be ready before CREATOR can be used.
    static {
        NativeLibraryLoader.load();
        CREATOR = new Parcelable.Creator<AustriaQrCodePaymentRecognizer>() {
            public AustriaQrCodePaymentRecognizer createFromParcel(Parcel in) {
                // A fresh native recognizer is allocated first, so the base constructor has a
                // context to restore the parcel contents into.
                return new AustriaQrCodePaymentRecognizer(in, nativeConstruct(), 0);
            }

            public AustriaQrCodePaymentRecognizer[] newArray(int size) {
                return new AustriaQrCodePaymentRecognizer[size];
            }
        };
    }

    /**
     * Constructor used by {@link #CREATOR} for deserialization
     * @param parcel Parcel being deserialized
     * @param nativeContext native context of deserialized object
     * @param unused not used
     */
    AustriaQrCodePaymentRecognizer(Parcel parcel, long nativeContext, int unused) {
        this(nativeContext, parcel);
    }

    @Override
    public AustriaQrCodePaymentRecognizer clone() {
        // The clone wraps the handle from nativeCopy rather than this object's handle, so each
        // instance destructs its own native context.
        return new AustriaQrCodePaymentRecognizer(nativeCopy(getNativeContext()));
    }

    private static native long nativeCopy(long nativeContext);

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself does nothing and skips the type check.
        if (this == other) {
            return;
        }
        // Only another Austria QR code recognizer is accepted; null and other entity types fail
        // instanceof and throw IllegalArgumentException.
        if (!(other instanceof AustriaQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException(StringLookup.get(34428));
        }
        // Only native handles are passed, and no Java Result object is created or replaced here.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    private static native void nativeConsumeResult(long nativeContext, long resultNativeContext);

    /**
     * Constructs the recognizer around the given native context.
     *
     * @param nativeContext native context of the recognizer
     */
    private AustriaQrCodePaymentRecognizer(long nativeContext) {
        // The Result wraps the result context taken from the recognizer's own context, not one
        // constructed separately.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Private constructor used for deserialization
     *
     * @param nativeContext native context of deserialized object
     * @param parcel        Parcel being deserialized
     */
    private AustriaQrCodePaymentRecognizer(long nativeContext, Parcel parcel) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Serializable result of {@link AustriaQrCodePaymentRecognizer}
     */
    public static final class Result extends Recognizer.Result {

        private static native long nativeConstruct();

        /**
         * Constructs the result around the given native context.
         */
        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        protected final byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        private static native byte[] nativeSerialize(long context);

        @Override
        protected final void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        private static native void nativeDeserialize(long context, byte[] data);

        @Override
        protected final void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        private static native void nativeDestruct(long context);

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            public Result createFromParcel(Parcel in) {
                // The native result is constructed before readFromParcel, so the parcel data has a
                // context to go into.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public Result clone() {
            // As with the recognizer, the copy gets its own native handle from nativeCopy.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeCopy(long nativeContext);

        /*
         * Display data
         */

        /**
         * @return Exact content and format of the field depends on document type.
         */
        public String getDisplayData() {
            return displayDataNativeGet(getNativeContext());
        }

        private static native String displayDataNativeGet(long context);

        /*
         * Getters
         */

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        private static native String currencyNativeGet(long context);

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        private static native String ibanNativeGet(long context);

        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        private static native String bicNativeGet(long context);

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        private static native String recipientNameNativeGet(long context);

        public String getPurposeCode() {
            return purposeCodeNativeGet(getNativeContext());
        }

        private static native String purposeCodeNativeGet(long context);

        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        private static native String referenceNativeGet(long context);

        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        private static native int amountNativeGet(long context);

        /**
         * @return description of the payment
         */
        public String getPaymentDescription() {
            return paymentDescriptionNativeGet(getNativeContext());
        }

        private static native String paymentDescriptionNativeGet(long context);

        @Override
        public String toString() {
            return StringLookup.get(35080);
        }

    }

}
