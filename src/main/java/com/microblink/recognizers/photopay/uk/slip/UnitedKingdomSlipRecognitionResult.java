/*
 * Reads the fields of a United Kingdom payment slip from the result holder inherited from
 * AmountCurrencyResult: three strings and one integer, each stored under a key fetched from
 * StringTable. Parceling is left to the superclass, as this class adds no state.
 */
package com.microblink.recognizers.photopay.uk.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Result for United Kingdom slip recognizer.
 */
public class UnitedKingdomSlipRecognitionResult extends AmountCurrencyResult{

    @SuppressWarnings("unused")
    public UnitedKingdomSlipRecognitionResult(long nativeContext, boolean createdByLongLivedNativeRecognizer, boolean createdByLongLivedNativeRecognizerResult) {
        super(nativeContext, createdByLongLivedNativeRecognizer, createdByLongLivedNativeRecognizerResult);
    }

    /**
     * Private, so outside this class instances are restored from a Parcel only through CREATOR.
     */
    private UnitedKingdomSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Returns the account number.
     */
    public String getAccountNumber() {
        return getResultHolder().getString(StringTable.get(16286));
    }

    /**
     * Returns the reference number.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(16287));
    }

    /**
     * Returns the sorting code.
     */
    public String getSortingCode() {
        return getResultHolder().getString(StringTable.get(16288));
    }

    /**
     * Returns the transaction code.
     */
    public int getTransactionCode() {
        // Reads an int rather than a string, passing 0 as the default value argument of getInt.
        return getResultHolder().getInt(StringTable.get(16289), 0);
    }

    public static final Parcelable.Creator<UnitedKingdomSlipRecognitionResult> CREATOR = new Parcelable.Creator<UnitedKingdomSlipRecognitionResult>() {
        @Override
        public UnitedKingdomSlipRecognitionResult createFromParcel(Parcel in) {
            return new UnitedKingdomSlipRecognitionResult(in);
        }

        @Override
        public UnitedKingdomSlipRecognitionResult[] newArray(int size) {
            return new UnitedKingdomSlipRecognitionResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special parcel contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only superclass state, which is all the private Parcel constructor reads back.
        super.writeToParcel(dest, flags);
    }
}
