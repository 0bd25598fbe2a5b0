/*
 * Exposes the fields read from a Slovenian payment slip as getters over the result holder
 * inherited from AmountCurrencyResult, which supplies amount and currency handling. Each getter
 * looks up one key obtained from StringTable and returns the string stored under it. CREATOR
 * rebuilds an instance from a Parcel through the superclass parcel constructor.
 */
package com.microblink.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Result for Slovenian slip recognizer.
 */
public class SlovenianSlipRecognitionResult extends AmountCurrencyResult{

    @SuppressWarnings("unused")
    public SlovenianSlipRecognitionResult(long nativeContext, boolean createdByLongLivedNativeRecognizer, boolean createdByLongLivedNativeRecognizerResult) {
        // Passes the native handle and both flags unchanged to the superclass, which keeps the
        // native result.
        super(nativeContext, createdByLongLivedNativeRecognizer, createdByLongLivedNativeRecognizerResult);
    }

    protected SlovenianSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Returns the BIC or SWIFT code.
     */
    public String getBIC() {
        // Each getter reads a different StringTable key from the same holder, so changing a key
        // index changes which stored field is returned.
        return getResultHolder().getString(StringTable.get(17499));
    }

    /**
     * Returns the IBAN number.
     */
    public String getIBAN() {
        return getResultHolder().getString(StringTable.get(17500));
    }

    /**
     * Returns the payment description.
     */
    public String getPaymentDescription() {
        // Returns whatever string the holder maps to this key, with no parsing or check.
        return getResultHolder().getString(StringTable.get(17501));
    }

    /**
     * Returns the recipient name.
     */
    public String getRecipientName() {
        return getResultHolder().getString(StringTable.get(17502));
    }

    /**
     * Returns the reference model.
     */
    public String getReferenceModel() {
        return getResultHolder().getString(StringTable.get(17503));
    }

    /**
     * Returns the reference number.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(17504));
    }

    public static final Parcelable.Creator<SlovenianSlipRecognitionResult> CREATOR = new Parcelable.Creator<SlovenianSlipRecognitionResult>() {
        @Override
        public SlovenianSlipRecognitionResult createFromParcel(Parcel in) {
            // This class adds no fields of its own, so the superclass reads back all restored
            // state.
            return new SlovenianSlipRecognitionResult(in);
        }

        @Override
        public SlovenianSlipRecognitionResult[] newArray(int size) {
            return new SlovenianSlipRecognitionResult[size];
        }
    };

}
