package com.microblink.entities.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.hungary.slip.HungarianSlipRecognitionResult;
import com.microblink.recognizers.photopay.hungary.slip.HungarianSlipRecognizerSettings;

/**
 * Recognizer that performs scanning of Hungarian bank slips.
 */
public class HungarySlipRecognizer extends BaseLegacyRecognizerWrapper<HungarianSlipRecognizerSettings, HungarySlipRecognizer.Result> {

    /**
     * Writes to the Java settings object held by this recognizer. Clones are built from a copy of
     * these settings, so they keep the current value.
     */
    public void setReadRecipientName(boolean shouldRead) {
        settings.setReadRecipientName(shouldRead);
    }

    public boolean shouldReadRecipientName() {
        return settings.shouldReadRecipientName();
    }

    static {
        // Runs once when the class is first initialized, before any constructor or native call in
        // this class can run.
        NativeLibraryLoader.load();
    }

    /**
     * Creates a new instance of {@link HungarySlipRecognizer} recognizer.
     */
    public HungarySlipRecognizer() {
        this(new HungarianSlipRecognizerSettings());
    }

    private HungarySlipRecognizer(HungarianSlipRecognizerSettings settings) {
        // The native recognizer is built from the settings' native context, so the settings object
        // has to exist before the pointer can be obtained.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private HungarySlipRecognizer(HungarianSlipRecognizerSettings settings,
                                  long ptr) {
        // The result wraps the result context taken from this same native pointer.
        super(settings, new Result(Entity.nativeGetNativeResultContext(ptr)), ptr);
    }

    /** {@inheritDoc} */
    @Override
    public HungarySlipRecognizer clone() {
        // Cloning copies the settings and builds a fresh native recognizer from the copy, so the
        // clone does not use the original settings object.
        final HungarianSlipRecognizerSettings settingsClone = settings.clone();
        return new HungarySlipRecognizer(settingsClone,
                nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * <p>This is a holder class you should use to get Hungarian Slip recognition results.
     * <p>Note that the getters return null (or 0 for the amount) if nothing is scanned.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<HungarianSlipRecognitionResult> {

        protected Result(long ptr) {
            super(ptr);
        }

        /**
         * Returns recipient name or <code>null</code> if nothing is scanned.
         *
         * @return recipient name
         */
        public String getRecipientName() {
            // Each getter checks for a missing legacy result and returns null, or 0 for the
            // amount, instead of throwing.
            return getLegacyResult() != null ? getLegacyResult().getRecipientName() : null;
        }

        /**
         * Returns payer account number or <code>null</code> if nothing is scanned.
         *
         * @return payer account number
         */
        public String getPayerAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getPayerAccountNumber() : null;
        }

        /**
         * Returns payer identification number or <code>null</code> if nothing is scanned.
         *
         * @return payer ID
         */
        public String getPayerID() {
            return getLegacyResult() != null ? getLegacyResult().getPayerID() : null;
        }

        /**
         * Returns the amount or 0 if nothing is scanned.
         *
         * @return amount
         */
        public int getAmount() {
            return getLegacyResult() != null ? getLegacyResult().getAmount() : 0;
        }

        /**
         * Returns parsed currency or <code>null</code> if nothing is scanned.
         *
         * @return currency
         */
        public String getCurrency() {
            return getLegacyResult() != null ? getLegacyResult().getCurrency() : null;
        }

        /**
         * Same guard as the other getters: returns null when there is no legacy result.
         */
        public String getAccountNumber() {
            return getLegacyResult() != null ? getLegacyResult().getAccountNumber() : null;
        }

        public String getPayerBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getPayerBankCode() : null;
        }

        public String getBankCode() {
            return getLegacyResult() != null ? getLegacyResult().getBankCode() : null;
        }


        private Result(Parcel parcel) {
            // This path passes -1L instead of a native pointer; readFromParcel then restores the
            // contents.
            super(-1L);
            readFromParcel(parcel);
        }

        /** {@inheritDoc} */
        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            // The clone wraps a new native context copied from this one instead of sharing it.
            return new Result(nativeCopy(getNativeContext()));
        }

        /** {@inheritDoc} */
        private static final class ResultCreator implements android.os.Parcelable.Creator<Result> {

            /** {@inheritDoc} */
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            /** {@inheritDoc} */
            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        }

        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();
    }

    private HungarySlipRecognizer(Parcel parcel,
                                  HungarianSlipRecognizerSettings settings,
                                  long ptr) {
        // The native recognizer is already constructed when the base constructor receives the
        // parcel with the remaining state.
        super(ptr, settings, new Result(Entity.nativeGetNativeResultContext(ptr)), parcel);
    }

    public static final class RecognizerCreator implements android.os.Parcelable.Creator<HungarySlipRecognizer> {

        @Override
        public HungarySlipRecognizer createFromParcel(Parcel source) {
            // Settings are read first because the native recognizer is built from them. The rest
            // of the parcel is handed on afterwards. A null settings entry fails here at
            // getNativeContext.
            HungarianSlipRecognizerSettings settings = source.readParcelable(HungarianSlipRecognizerSettings.class.getClassLoader());
            return new HungarySlipRecognizer(source,
                    settings,
                    nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public HungarySlipRecognizer[] newArray(int size) {
            return new HungarySlipRecognizer[size];
        }
    }

    public static final Parcelable.Creator<HungarySlipRecognizer> CREATOR = new RecognizerCreator();
}
