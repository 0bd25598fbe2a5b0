/*
 * Scans UK QR code payments through a native recognizer that has no settings. The recognizer and
 * its Result each hold a native context. The recognizer's context supplies the result context that
 * its Result is bound to at construction, and Result reads every payment field straight from that
 * context. The recognizer serializes nothing, while Result serializes through native calls, and
 * both can be rebuilt from a parcel. Native memory is released through the destruct overrides,
 * which pass the context to the matching native destroy call.
 */
package com.microblink.entities.recognizers.photopay.unitedkingdom;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.photopay.secured.NativeLibraryLoader;

import strings.StringTable;

/**
 * Recognizer that scans and parses UK QR code payments.
 */
public final class UnitedKingdomQrCodePaymentRecognizer extends Recognizer<UnitedKingdomQrCodePaymentRecognizer.Result> {

    static {
        // Loaded when the class initialises, so the native methods below are linked before first
        // use.
        NativeLibraryLoader.load();
    }

    public static final Parcelable.Creator<UnitedKingdomQrCodePaymentRecognizer> CREATOR = new Parcelable.Creator<UnitedKingdomQrCodePaymentRecognizer>() {
        @Override
        public UnitedKingdomQrCodePaymentRecognizer createFromParcel(Parcel in) {
            // A fresh native recognizer is created, and its result bound, before the parcel
            // contents are handed to the base class.
            final long nativeContext = nativeConstruct();
            return new UnitedKingdomQrCodePaymentRecognizer(in, nativeContext);

        }

        @Override
        public UnitedKingdomQrCodePaymentRecognizer[] newArray(int size) {
            return new UnitedKingdomQrCodePaymentRecognizer[size];
        }
    };

    public static final class Result extends Recognizer.Result {

        protected Result(final long nativeContext) {
            super(nativeContext);
        }

        private native static long nativeConstruct();
        private native static long nativeCopy(long nativeResultContext);
        private native static byte[] nativeSerialize(long nativeContext);
        private native static void nativeDeserialize(long nativeContext, byte[] data);
        private native static void nativeDestruct(long nativeResultContext);
        private native static String accountNumberNativeGet(long nativeResultContext);
        private native static String sortingCodeNativeGet(long nativeResultContext);
        private native static String recipientNameNativeGet(long nativeResultContext);
        private native static String referenceNativeGet(long nativeResultContext);
        private native static int amountNativeGet(long nativeResultContext);

        @Override
        protected byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected void deserialize(byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        protected void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        /**
         * Returns the account number of the payment.
         * @return account number
         */
        public String getAccountNumber() {
            return accountNumberNativeGet(getNativeContext());
        }

        /**
         * Returns the sorting code of the payment.
         * @return sorting code
         */
        public String getSortingCode() {
            return sortingCodeNativeGet(getNativeContext());
        }

        /**
         * Returns the recipient name.
         * @return recipient name
         */
        public String getRecipientName() {
            return recipientNameNativeGet(getNativeContext());
        }

        /**
         * Returns the payment reference.
         * @return payment reference
         */
        public String getReference() {
            return referenceNativeGet(getNativeContext());
        }

        /**
         * Returns the payment amount.
         * @return payment amount
         */
        public int getAmount() {
            // The amount is returned as the int the native result holds, with no scaling applied
            // here.
            return amountNativeGet(getNativeContext());
        }

        @Override
        public Result clone() {
            // Copies the native result and wraps the copy, so the clone has its own native
            // context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return StringTable.get(64879);
        }

        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A new native result is created first because deserialize writes into this
                // result's native context.
                Result result = new Result(nativeConstruct());
                result.readFromParcel(in);
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    public UnitedKingdomQrCodePaymentRecognizer() {
        this(nativeConstruct());
    }

    private UnitedKingdomQrCodePaymentRecognizer(final long nativeContext) {
        // The Result is bound to the result context obtained from the newly constructed native
        // recognizer.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    private UnitedKingdomQrCodePaymentRecognizer(final Parcel in, final long nativeContext) {
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }

    private static native long nativeConstruct();
    private static native void nativeDestruct(long nativeContext);
    private static native void nativeConsumeResult(long nativeContext, long nativeResultContext);

    @Override
    protected void destruct(final long nativeContext) {
        nativeDestruct(nativeContext);
    }

    // This recognizer has no settings to carry across serialization.
    @Override
    protected void deserialize(byte[] data) {}

    @Override
    protected byte[] serialize() {
        // There are no settings, so nothing is written; this pairs with the empty
        // deserialize.
        return null;
    }

    @Override
    public void consumeResultFrom(Entity other) {
        // Consuming from itself does nothing.
        if (this == other) {
            return;
        }

        // Only another recognizer of this same class is accepted; anything else is rejected with
        // an IllegalArgumentException.
        if (!(other instanceof UnitedKingdomQrCodePaymentRecognizer)) {
            throw new IllegalArgumentException(StringTable.get(52805));
        }

        // Native code takes the other recognizer's result context and applies it to this
        // recognizer's native context.
        nativeConsumeResult(getNativeContext(), other.getResult().getNativeContext());
    }

    @Override
    public UnitedKingdomQrCodePaymentRecognizer clone() {
        // With no settings to copy, the clone is a newly constructed native recognizer, and its
        // result is not copied from this one.
        return new UnitedKingdomQrCodePaymentRecognizer(nativeConstruct());
    }
}
