/*
 * Reads the fields of a Swiss payment slip from the result holder inherited from
 * AmountCurrencyResult, each getter returning the string stored under one key fetched from
 * StringTable. Parcel support relies wholly on the superclass, since this class adds no state of
 * its own.
 */
package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Result for Swiss slip recognizer.
 */
public class SwissSlipRecognitionResult extends AmountCurrencyResult {

    @SuppressWarnings("unused")
    public SwissSlipRecognitionResult(long nativeContext, boolean createdByLongLivedNativeRecognizer, boolean createdByLongLivedNativeRecognizerResult) {
        // Hands the native handle and both flags to the superclass unchanged.
        super(nativeContext, createdByLongLivedNativeRecognizer, createdByLongLivedNativeRecognizerResult);
    }

    protected SwissSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Returns the Currency Code.
     */
    public String getCurrencyCode() {
        // Like the other getters, returns whatever string the result holder maps to this key, with
        // no parsing or check; the getters differ only in the key index.
        return getResultHolder().getString(StringTable.get(10320));
    }

    /**
     * Returns the OCR line result.
     */
    public String getOcrLineResult() {
        return getResultHolder().getString(StringTable.get(10321));
    }

    /**
     * Returns the Reference Number.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(10322));
    }

    /**
     * Returns the Subscriber Number.
     */
    public String getSubscriberNumber() {
        return getResultHolder().getString(StringTable.get(10323));
    }

    public static final Parcelable.Creator<SwissSlipRecognitionResult> CREATOR = new Parcelable.Creator<SwissSlipRecognitionResult>() {
        @Override
        public SwissSlipRecognitionResult createFromParcel(Parcel in) {
            // Reconstructs through the protected Parcel constructor, which defers entirely to the
            // superclass.
            return new SwissSlipRecognitionResult(in);
        }

        @Override
        public SwissSlipRecognitionResult[] newArray(int size) {
            return new SwissSlipRecognitionResult[size];
        }
    };

}
