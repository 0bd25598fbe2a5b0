package com.microblink.entities.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognitionResult;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer used for scanning Dutch payment slips by using OCR.
 */
public class NetherlandsSlipRecognizer extends BaseLegacyRecognizerWrapper<DutchSlipRecognizerSettings, NetherlandsSlipRecognizer.Result> {

    /**
     * Creator object responsible for instantiating the parcelable recognizer.
     */
    public static final Parcelable.Creator<NetherlandsSlipRecognizer> CREATOR = new RecognizerCreator();

    /**
     * Creates an instance of the recognizer.
     */
    public NetherlandsSlipRecognizer() {
        // Default settings are created here, and their native context feeds nativeConstruct.
        this(new DutchSlipRecognizerSettings());
    }

    private NetherlandsSlipRecognizer(DutchSlipRecognizerSettings settings) {
        // The settings must exist before the native recognizer, because it is built from their
        // native context.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private NetherlandsSlipRecognizer(DutchSlipRecognizerSettings settings, long settingsPtr) {
        // Despite its name, settingsPtr holds the recognizer pointer from nativeConstruct, and the
        // result context is derived from it.
        super(settings, new Result(Entity.nativeGetNativeResultContext(settingsPtr)), settingsPtr);
    }

    /**
     * Should recognizer try to extract payment recipient name from slips.
     *
     * @param extractRecipientName set to <code>true</code> to try to extract recipient name, <code>false</code> to skip.
     */
    public void setExtractRecipientName(boolean extractRecipientName) {
        // The value is only forwarded to the settings object that the native recognizer was
        // constructed from.
        settings.setExtractRecipientName(extractRecipientName);
    }

    /**
     * Sets the relative image y-offset where OCR should start reading results.
     *
     * @param value Starting offset for OCR.
     */
    public void setOcrLineDetectionStartPercentage(float value) {
        // The value is forwarded unchanged, and no range check is made here.
        settings.setOcrLineDetectionStartPercentage(value);
    }

    /**
     * Should recognizer try to extract payment recipient name from slips.
     *
     * @return true if recognizer will try to extract recipient name.
     */
    public boolean shouldExtractRecipientName() {
        return settings.shouldExtractRecipientName();
    }

    /**
     * Gets the relative image y-offset where OCR will start reading results.
     *
     * @return relative y-offset
     */
    public float getOcrLineDetectionStartPercentage() {
        return settings.getOcrLineDetectionStartPercentage();
    }

    @Override
    public NetherlandsSlipRecognizer clone() {
        // The settings are cloned first, and a new native recognizer is built from the clone's
        // context, so the two settings objects are separate.
        DutchSlipRecognizerSettings settingsClone = settings.clone();
        return new NetherlandsSlipRecognizer(settingsClone,
                nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * Result object for Dutch slip recognizer.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<DutchSlipRecognitionResult> {

        /**
         * Creator object responsible for instantiating the parcelable result.
         */
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        /**
         * Returns payer account number as string.
         *
         * @return payer account number as string. If no result is available, this method returns null.
         */
        public String getAccountNumber() {
            return getResult() != null ? getResult().getAccountNumber() : null;
        }

        /**
         * Returns the total amount
         *
         * @return total amount. If no result is available, this method returns zero
         */
        public int getAmount() {
            // Zero is returned when there is no result, so a zero here cannot tell a missing
            // result from a zero amount. getParsedAmount returns null in that case instead.
            return getResult() != null ? getResult().getAmount() : 0;
        }

        /**
         * Returns the currency of the amount
         *
         * @return currency as string. If no result is available, this method returns null.
         */
        public String getCurrency() {
            return getResult() != null ? getResult().getCurrency() : null;
        }

        /**
         * Returns a IBAN number as string
         *
         * @return IBAN number as string. If no result is available, this method returns null.
         */
        public String getIBAN() {
            return getResult() != null ? getResult().getIBAN() : null;
        }

        /**
         * Returns parsed amount value
         *
         * @return returns parsed amount as BigDecimal. If no result is available, this method returns
         * null.
         */
        public BigDecimal getParsedAmount() {
            // A null here means no result is available, which is unlike getAmount, where zero
            // stands for both cases.
            return getResult() != null ? getResult().getParsedAmount() : null;
        }

        /**
         * Returns the name of the recipient
         *
         * @return recipient name as string. If no result is available, this method returns null.
         */
        public String getRecipientName() {
            return getResult() != null ? getResult().getRecipientName() : null;
        }

        /**
         * Returns the reference number as string.
         *
         * @return reference number as string. If no result is available, this method returns null.
         */
        public String getReferenceNumber() {
            return getResult() != null ? getResult().getReferenceNumber() : null;
        }

        protected Result(long ptr) {
            super(ptr);
        }

        private Result(Parcel source) {
            // The value -1 is passed to the superclass, and the content is then restored by
            // readFromParcel.
            super(-1);
            readFromParcel(source);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            return new Result(nativeCopy(getNativeContext()));
        }
    }

    private static final class ResultCreator implements Parcelable.Creator<Result> {

        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    }

    public static final class RecognizerCreator implements Parcelable.Creator<NetherlandsSlipRecognizer> {

        @Override
        public NetherlandsSlipRecognizer createFromParcel(Parcel source) {
            // The settings are read before anything else, because the native recognizer is built
            // from them and the rest of the parcel goes to the superclass.
            DutchSlipRecognizerSettings settings = source.readParcelable(DutchSlipRecognizerSettings.class.getClassLoader());
            return new NetherlandsSlipRecognizer(source, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public NetherlandsSlipRecognizer[] newArray(int size) {
            return new NetherlandsSlipRecognizer[size];
        }
    }

    private NetherlandsSlipRecognizer(Parcel source, DutchSlipRecognizerSettings settings, long settingsPtr) {
        // This super call takes the pointer first, unlike the other constructor, which passes
        // settings, result and then the pointer.
        super(settingsPtr, settings, new Result(Entity.nativeGetNativeResultContext(settingsPtr)), source);
    }

    /*
     * Load the native library
     */
    static
    {
        // A static initializer runs at class load wherever it is placed, so the library is loaded
        // before any native call.
        NativeLibraryLoader.load();
    }
}
