package com.microblink.entities.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.Entity;
import com.microblink.photopay.secured.NativeLibraryLoader;
import com.microblink.recognizers.BaseLegacyRecognizerWrapper;
import com.microblink.recognizers.photopay.slovenia.slip.SlovenianSlipRecognitionResult;
import com.microblink.recognizers.photopay.slovenia.slip.SlovenianSlipRecognizerSettings;

import java.math.BigDecimal;

/**
 * Configuration lives in a legacy settings object, and the native recognizer is constructed from
 * that object's native context.
 */
public class SloveniaSlipRecognizer extends BaseLegacyRecognizerWrapper<SlovenianSlipRecognizerSettings, SloveniaSlipRecognizer.Result>{

    /**
     * Set whether to read payment description
     *
     * @param readPaymentDescription true if payment description should be read, false otherwise
     */
    public void setReadPaymentDescription(boolean readPaymentDescription) {
        // Writes through to the settings object shared with the native recognizer created from it.
        settings.setReadPaymentDescription(readPaymentDescription);
    }

    /**
     * Set whether to read recipient name
     *
     * @param readRecipientName true if recipient name should be read, otherwise false
     */
    public void setReadRecipientName(boolean readRecipientName) {
        settings.setReadRecipientName(readRecipientName);
    }

    /**
     * Check if payment description should be read
     * @return true if payment description should be read, false otherwise
     */
    public boolean shouldReadPaymentDescription() {
        return settings.shouldReadPaymentDescription();
    }

    /**
     * Check if recipient name should be read
     * @return true if recipient name should be read, false otherwise
     */
    public boolean shouldReadRecipientName() {
        return settings.shouldReadRecipientName();
    }

    /**
     * Creates new instance of SloveniaSlip Recognizer with default settings
     */
    public SloveniaSlipRecognizer() {
        this(new SlovenianSlipRecognizerSettings());
    }

    private SloveniaSlipRecognizer(SlovenianSlipRecognizerSettings settings) {
        // Settings must exist first, because the native recognizer is constructed from their
        // native context.
        this(settings, nativeConstruct(settings.getNativeContext()));
    }

    private SloveniaSlipRecognizer(SlovenianSlipRecognizerSettings settings, long nativeContext) {
        super(settings, new Result(nativeGetNativeResultContext(nativeContext)), nativeContext);
    }

    private SloveniaSlipRecognizer(Parcel in, SlovenianSlipRecognizerSettings settings, long nativeContext) {
        super(nativeContext, settings, new Result(nativeGetNativeResultContext(nativeContext)), in);
    }

    @Override
    public SloveniaSlipRecognizer clone() {
        // Clones the settings and builds a fresh native recognizer from them. The clone shares no
        // settings with this instance, and it does not copy any native recognizer state.
        SlovenianSlipRecognizerSettings resultSettings = settings.clone();
        return new SloveniaSlipRecognizer(resultSettings, nativeConstruct(resultSettings.getNativeContext()));
    }

    /**
     * Class containing recognition results
     */
    public static final class Result extends BaseLegacyRecognizerWrapper.Result<SlovenianSlipRecognitionResult> {

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        private Result(Parcel in) {
            // Passes -1 instead of a native handle. All content comes from readFromParcel.
            super(-1);
            readFromParcel(in);
        }

        @Override
        public BaseLegacyRecognizerWrapper.Result clone() {
            return new SloveniaSlipRecognizer.Result(nativeCopy(getNativeContext()));
        }

        /**
         * Get the amount being paid
         * @return amount being paid, or 0 if there is no result
         */
        public int getAmount() {
            // Returns 0 when there is no result, so a missing result cannot be told apart from a
            // zero amount. The other getters return null instead.
            return getResult() != null ? getResult().getAmount() : 0;
        }

        /**
         * Get the BIC code
         * @return BIC code
         */
        public String getBIC() {
            return getResult() != null ? getResult().getBIC() : null;
        }

        /**
         * Get the currency
         * @return currency
         */
        public String getCurrency() {
            return getResult() != null ? getResult().getCurrency() : null;
        }

        /**
         * Get the IBAN number
         * @return IBAN number
         */
        public String getIBAN() {
            return getResult() != null ? getResult().getIBAN() : null;
        }

        /**
         * Get the parsed amount
         * @return amount
         */
        public BigDecimal getParsedAmount() {
            return getResult() != null ? getResult().getParsedAmount() : null;
        }

        /**
         * Get the payment description
         * @return payment description
         */
        public String getPaymentDescription() {
            return getResult() != null ? getResult().getPaymentDescription() : null;
        }

        /**
         * Get the recipient name
         * @return recipient name
         */
        public String getRecipientName() {
            return getResult() != null ? getResult().getRecipientName() : null;
        }

        /**
         * Get the reference model string
         * @return reference model
         */
        public String getReferenceModel() {
            return getResult() != null ? getResult().getReferenceModel() : null;
        }

        /**
         * Get the reference number
         * @return reference number
         */
        public String getReferenceNumber() {
            return getResult() != null ? getResult().getReferenceNumber() : null;
        }

        public static final Parcelable.Creator<Result> CREATOR = new ResultCreator();
    }

    private static final class ResultCreator implements Parcelable.Creator<SloveniaSlipRecognizer.Result> {

        @Override
        public SloveniaSlipRecognizer.Result createFromParcel(Parcel source) {
            return new SloveniaSlipRecognizer.Result(source);
        }

        @Override
        public SloveniaSlipRecognizer.Result[] newArray(int size) {
            return new SloveniaSlipRecognizer.Result[size];
        }
    }

    public static final Parcelable.Creator<SloveniaSlipRecognizer> CREATOR = new RecognizerCreator();

    public static final class RecognizerCreator implements Parcelable.Creator<SloveniaSlipRecognizer> {

        @Override
        public SloveniaSlipRecognizer createFromParcel( Parcel source ) {
            // Settings are read first from the parcel, because the native recognizer is built from
            // them. The superclass constructor then reads the remaining content.
            SlovenianSlipRecognizerSettings settings = source.readParcelable(SlovenianSlipRecognizerSettings.class.getClassLoader());
            return new SloveniaSlipRecognizer(source, settings, nativeConstruct(settings.getNativeContext()));
        }

        @Override
        public SloveniaSlipRecognizer[] newArray( int size ) {
            return new SloveniaSlipRecognizer[size];
        }
    }

    static {
        // Runs at class initialization, so the library is loaded before any constructor calls
        // nativeConstruct, even though this block comes last.
        NativeLibraryLoader.load();
    }
}
