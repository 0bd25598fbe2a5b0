package com.microblink.photopay.entities.recognizers.photopay.austria.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.entities.recognizers.Recognizer;
import com.microblink.photopay.entities.recognizers.photopay.PhotoPayUtils;
import com.microblink.photopay.secured.NativeLibraryLoader;

import java.math.BigDecimal;

import strings.StringLookup;

/**
 *  This recognizer has a <b>raw result</b> which can be obtained by {@link #getResult()}
 *    and has following components:
 *     <ul>
 *       <li>
 *         BLZ which can be obtained by {@link Result#getBlz()}
 *           and represents bank code of <i>recipient's</i> bank.
 *       <li>
 *         Account num. which can be obtained by {@link Result#getAccountNumber()}
 *           and represents account number of <i>recipient</i>.
 *       <li>
 *         Amount which can be obtained by {@link Result#getAmount()}
 *           and represents amount of the slip.
 *       <li>
 *         Currency which can be obtained by {@link Result#getCurrency()}
 *           and represents currency code of the slip.
 *       <li>
 *         Name which can be obtained by {@link Result#getRecipientName()}
 *           and represents name of <i>recipient</i>.
 *       <li>
 *         IBAN which can be obtained by {@link Result#getIban()}
 *           and represents IBAN of the <i>recipient</i>.
 *       <li>
 *         BIC which can be obtained by {@link Result#getBic()}.
 *       <li>
 *         Reference Number which can be obtained by {@link Result#getReferenceNumber()}.
 *       <li>
 *         Contract account which can be obtained by
 *           {@link Result#getContractAccount()}.
 *       <li>
 *         Tax number which can be obtained by
 *           {@link Result#getTaxNumber()}.
 *       <li>
 *         Belegart which can be obtained by
 *           {@link Result#getBelegart()}.
 *       <li>
 *         Beleg Nummer which can be obtained by
 *           {@link Result#getBelegNummer()}.
 *       <li>
 *         Prufziffer which can be obtained by
 *           {@link Result#getPrufziffer()}.
 *       <li>
 *         Customer data which can be obtained by
 *           {@link Result#getCustomerData()}.
 *     </ul>
 */
public final class AustriaSlipRecognizer extends Recognizer<AustriaSlipRecognizer.Result> {

    /**
     * Allocates a new native slip recognizer and returns its handle, which this Java object owns
     * until destruct.
     */
    private static native long nativeConstruct();

    /**
     * Constructs Austria slip recognizer
     */
    public AustriaSlipRecognizer() {
        this(nativeConstruct());
    }

    @Override
    protected final byte[] serialize() {
        return null;
    }

    @Override
    protected final void deserialize(byte[] data) {
        
    }

    @Override
    protected final void destruct(long nativeContext) {
        // Releases the native recognizer, after which the handle must not be passed to native
        // methods.
        nativeDestruct(nativeContext);
    }

    private static native void nativeDestruct(long context);

    public static final Parcelable.Creator<AustriaSlipRecognizer> CREATOR;

    // The native library must be ready before CREATOR can be used.
    static {
        NativeLibraryLoader.load();
        CREATOR = new Parcelable.Creator<AustriaSlipRecognizer>() {
            public AustriaSlipRecognizer createFromParcel(Parcel in) {
                // A fresh native recognizer is allocated before the base constructor reads the
                // parcel into it.
                return new AustriaSlipRecognizer(in, nativeConstruct(), 0);
            }

            public AustriaSlipRecognizer[] newArray(int size) {
                return new AustriaSlipRecognizer[size];
            }
        };
    }

    /**
     * Constructor used by {@link #CREATOR} for deserialization
     * @param parcel Parcel being deserialized
     * @param nativeContext native context of deserialized object
     * @param unused not used
     */
    AustriaSlipRecognizer(Parcel parcel, long nativeContext, int unused) {
        this(nativeContext, parcel);
    }

    @Override
    public AustriaSlipRecognizer clone() {
        return new AustriaSlipRecognizer(nativeConstruct());
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself returns early, before the type check.
        if (this == other) {
            return;
        }
        // Only another AustriaSlipRecognizer is accepted; null and other entity types fail
        // instanceof and throw IllegalArgumentException.
        if (!(other instanceof AustriaSlipRecognizer)) {
            throw new IllegalArgumentException(StringLookup.get(48784));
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
    private AustriaSlipRecognizer(long nativeContext) {
        // The Result wraps the result context taken from the recognizer's own native context.
        super(nativeContext, new AustriaSlipRecognizer.Result(nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Private constructor used for deserialization
     * @param nativeContext native context of deserialized object
     * @param parcel Parcel being deserialized
     */
    private AustriaSlipRecognizer(long nativeContext, Parcel parcel) {
        super(nativeContext, new AustriaSlipRecognizer.Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    /**
     * Serializable result of {@link AustriaSlipRecognizer}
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
                // The native result must exist before readFromParcel, so the parcel data has a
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
            // The copy wraps its own handle from nativeCopy, so each Result destructs its own
            // native context.
            return new Result(nativeCopy(getNativeContext()));
        }

        private static native long nativeCopy(long nativeContext);

        /*
         * Getters
         */

        public String getBlz() {
            // Delegates to the bank code getter, which matches the BLZ field in the class
            // documentation.
            return bankCodeNativeGet(getNativeContext());
        }

        private static native String bankCodeNativeGet(long context);

        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        private static native String accountNumberNativeGet(long context);

        public String getCurrency() {
            return currencyNativeGet(getNativeContext());
        }

        private static native String currencyNativeGet(long context);

        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        private static native String recipientNameNativeGet(long context);

        public String getIban() {
            return ibanNativeGet(getNativeContext());
        }

        private static native String ibanNativeGet(long context);

        public String getBic() {
            return bicNativeGet(getNativeContext());
        }

        private static native String bicNativeGet(long context);

        public String getReferenceNumber() {
            return referenceNativeGet(getNativeContext());
        }

        private static native String referenceNativeGet(long context);

        public String getContractAccount() {
            return contractAccountNativeGet(getNativeContext());
        }

        private static native String contractAccountNativeGet(long context);

        public String getTaxNumber() {
            return taxNumberNativeGet(getNativeContext());
        }

        private static native String taxNumberNativeGet(long context);

        public String getBelegart() {
            return belegartNativeGet(getNativeContext());
        }

        private static native String belegartNativeGet(long context);

        /**
         * Returned as an int, so any leading zeros in the printed number are not kept.
         */
        public int getBelegNummer() {
            return formIdNativeGet(getNativeContext());
        }

        private static native int formIdNativeGet(long context);

        public String getPrufziffer() {
            return prufzifferNativeGet(getNativeContext());
        }

        private static native String prufzifferNativeGet(long context);

        /**
         * This is the whole amount in cents, since getParsedAmount divides it by 100.
         */
        public int getAmount() {
            return amountNativeGet(getNativeContext());
        }

        private static native int amountNativeGet(long context);

        public String getCustomerData() {
            return customerDataNativeGet(getNativeContext());
        }

        private static native String customerDataNativeGet(long context);

        @Override
        public String toString() {
            return StringLookup.get(201);
        }

        public BigDecimal getParsedAmount() {
            // For example, an amount of 2599 gives 25.99 and 500 gives 5.00.
            return PhotoPayUtils.parseAmount(getAmount());
        }

    }
}
