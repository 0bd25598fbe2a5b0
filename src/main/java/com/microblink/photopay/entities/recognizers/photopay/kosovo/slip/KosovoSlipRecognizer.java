package com.microblink.photopay.entities.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.photopay.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.kosovo.slip.KosovoSlipRecognitionResult;
import com.microblink.recognizers.photopay.kosovo.slip.KosovoSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Recognizer used for scanning Kosovo payment slips.
 */
public class KosovoSlipRecognizer extends BaseLegacyRecognizerWrapper<KosovoSlipRecognizerSettings, KosovoSlipRecognizer.Result> {

    /**
     * Creator object responsible for instantiating the parcelable recognizer.
     */
    public static final Parcelable.Creator<KosovoSlipRecognizer> CREATOR = new RecognizerCreator();

    /**
     * Creates an instance of the recognizer.
     */
    public KosovoSlipRecognizer() {
        // Default settings are created here, and their native context feeds nativeConstruct.
        this(new KosovoSlipRecognizerSettings());
    }

    private KosovoSlipRecognizer(KosovoSlipRecognizerSettings settings) {
        // The settings must exist before the native recognizer, because it is built from their
        // native context.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private KosovoSlipRecognizer(KosovoSlipRecognizerSettings settings, long settingsPtr) {
        // Despite its name, settingsPtr holds the recognizer pointer from nativeConstruct, and the
        // result context is derived from it.
        super(settings, new Result(Entity.nativeGetNativeResultContext(settingsPtr)), settingsPtr);
    }

    @Override
    public KosovoSlipRecognizer clone() {
        // The settings are cloned first, and a new native recognizer is built from the clone's
        // context.
        KosovoSlipRecognizerSettings settingsClone = settings.clone();
        return new KosovoSlipRecognizer(settingsClone,
                nativeConstruct(settingsClone.getNativeContext()));
    }

    /**
     * Result object for Kosovo slip recognizer.
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<KosovoSlipRecognitionResult> {

        /**
         * Creator object responsible for instantiating the parcelable result.
         */
        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();

        /**
         * Returns the total amount
         *
         * @return total amount. If no result is available, this method returns zero
         */
        public int getAmount() {
            // Zero is returned when there is no result, so a zero here cannot tell a missing
            // result from a zero amount.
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
         * Returns parsed amount value
         *
         * @return returns parsed amount as BigDecimal. If no result is available, this method returns
         * null.
         */
        public BigDecimal getParsedAmount() {
            return getResult() != null ? getResult().getParsedAmount() : null;
        }

        /**
         * Returns the account of the payer
         *
         * @return payer account as string. If no result is available, this method returns null.
         */
        public String getPayerAccount() {
            return getResult() != null ? getResult().getPayerAccount() : null;
        }

        /**
         * Returns the reference number
         *
         * @return reference number as string. If no result is available, this method returns null.
         */
        public String getReferenceNumber() {
            return getResult() != null ? getResult().getReferenceNumber() : null;
        }

        /**
         * Returns the utility ID of the slip
         *
         * @return utility ID as string. If no result is available, this method returns null.
         */
        public String getUtilityID() {
            return getResult() != null ? getResult().getUtilityID() : null;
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

    public static final class RecognizerCreator implements Parcelable.Creator<KosovoSlipRecognizer> {

        @Override
        public KosovoSlipRecognizer createFromParcel(Parcel source) {
            // The settings are read before anything else, because the native recognizer is built
            // from them and the rest of the parcel goes to the superclass.
            KosovoSlipRecognizerSettings settings = source.readParcelable(KosovoSlipRecognizerSettings.class.getClassLoader());
            return new KosovoSlipRecognizer(source, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public KosovoSlipRecognizer[] newArray(int size) {
            return new KosovoSlipRecognizer[size];
        }
    }

    private KosovoSlipRecognizer(Parcel source, KosovoSlipRecognizerSettings settings, long settingsPtr) {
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
