package com.microblink.entities.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.germany.slip.GermanSlipRecognitionResult;
import com.microblink.recognizers.photopay.germany.slip.GermanSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer that performs scanning of German bank slips (Überweisungsträger).
 */
public class GermanySlipRecognizer extends BaseLegacyRecognizerWrapper<GermanSlipRecognizerSettings, GermanySlipRecognizer.Result> {

    static {
        // Runs once when the class is first initialized, before any constructor or native call in
        // this class can run.
        NativeLibraryLoader.load();
    }

    /**
     * Creates a new instance of {@link GermanySlipRecognizer} recognizer.
     */
    public GermanySlipRecognizer() {
        this(new GermanSlipRecognizerSettings());
    }

    private GermanySlipRecognizer(GermanSlipRecognizerSettings settings) {
        // The native recognizer is built from the settings' native context, so the settings object
        // has to exist before the pointer can be obtained.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private GermanySlipRecognizer(GermanSlipRecognizerSettings settings,
                                  long ptr) {
        // The result wraps the result context taken from this same native pointer, so the
        // recognizer and its result refer to one native object.
        super(settings, new Result(Entity.nativeGetNativeResultContext(ptr)), ptr);
    }

    /** {@inheritDoc} */
    @Override
    public GermanySlipRecognizer clone() {
        // Cloning copies the settings and builds a fresh native recognizer from the copy, so the
        // clone does not use the original settings object.
        final GermanSlipRecognizerSettings settingsClone = settings.clone();
        return new GermanySlipRecognizer(settingsClone,
                nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * <p>This is a holder class you should use to get German Slip recognition results.
     * <p>Note that the getters return null (or 0 for the amount) if nothing is scanned.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<GermanSlipRecognitionResult> {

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
         * Returns international bank account number or <code>null</code> if nothing is scanned.
         *
         * @return IBAN number
         */
        public String getIBAN() {
            return getLegacyResult() != null ? getLegacyResult().getIBAN() : null;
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
         * Returns a {@link BigDecimal} object representing the read amount value or null if nothing is scanned.
         *
         * @return amount
         */
        public BigDecimal getParsedAmount() {
            return getLegacyResult() != null ? getLegacyResult().getParsedAmount() : null;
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
         * Returns reference number or <code>null</code> if nothing is scanned.
         *
         * @return reference number
         */
        public String getReferenceNumber() {
            return getLegacyResult() != null ? getLegacyResult().getReferenceNumber() : null;
        }

        /**
         * Returns parsed description or <code>null</code> if nothing is scanned.
         *
         * @return payment description
         */
        public String getPaymentDescription() {
            return getLegacyResult() != null ? getLegacyResult().getPaymentDescription() : null;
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
        private static final class ResultCreator implements android.os.Parcelable.Creator<GermanySlipRecognizer.Result> {

            private ResultCreator() {
            }

            /** {@inheritDoc} */
            @Override
            public GermanySlipRecognizer.Result createFromParcel(Parcel source) {
                return new GermanySlipRecognizer.Result(source);
            }

            /** {@inheritDoc} */
            @Override
            public GermanySlipRecognizer.Result[] newArray(int size) {
                return new GermanySlipRecognizer.Result[size];
            }
        }

        public static final Parcelable.Creator<Result> CREATOR = new GermanySlipRecognizer.Result.ResultCreator();
    }

    private GermanySlipRecognizer(Parcel parcel,
                                  GermanSlipRecognizerSettings settings,
                                  long ptr) {
        // The native recognizer is already constructed when the base constructor receives the
        // parcel with the remaining state.
        super(ptr, settings, new Result(Entity.nativeGetNativeResultContext(ptr)), parcel);
    }

    public static final class RecognizerCreator implements android.os.Parcelable.Creator<GermanySlipRecognizer> {

        @Override
        public GermanySlipRecognizer createFromParcel(Parcel source) {
            // Settings are read first because the native recognizer is built from them. The rest
            // of the parcel is handed on afterwards. A null settings entry fails here at
            // getNativeContext.
            GermanSlipRecognizerSettings settings = source.readParcelable(GermanSlipRecognizerSettings.class.getClassLoader());
            return new GermanySlipRecognizer(source,
                    settings,
                    nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public GermanySlipRecognizer[] newArray(int size) {
            return new GermanySlipRecognizer[size];
        }
    }

    public static final Parcelable.Creator<GermanySlipRecognizer> CREATOR = new RecognizerCreator();
}
