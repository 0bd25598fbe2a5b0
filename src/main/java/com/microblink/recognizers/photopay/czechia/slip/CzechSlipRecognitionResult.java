package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Result of the Czech slip recognizer.
 */
public class CzechSlipRecognitionResult extends AmountCurrencyResult {
    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<CzechSlipRecognitionResult> CREATOR = new Parcelable.Creator<CzechSlipRecognitionResult>() {
        @Override
        public CzechSlipRecognitionResult createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor so the base class restores its own
            // state.
            return new CzechSlipRecognitionResult(in);
        }

        @Override
        public CzechSlipRecognitionResult[] newArray(int size) {
            return new CzechSlipRecognitionResult[size];
        }
    };

    /**
     * Passes the native handle and both release flags straight to the base class unchanged.
     */
    public CzechSlipRecognitionResult(long nativeContext, boolean shouldRelease, boolean owner) {
        super(nativeContext, shouldRelease, owner);
    }

    protected CzechSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Recipient's account number
     * @return recipient's account number field contained on the slip
     */
    public String getAccountNumber() {
        // Each getter returns the holder's string for its own table key. The symbol fields are
        // returned as strings, not numbers.
        return getResultHolder().getString(StringTable.get(25912));
    }

    /**
     * Recipient's account number prefix.
     * @return recipient's account number prefix field contained on the slip
     */
    public String getAccountPrefix() {
        return getResultHolder().getString(StringTable.get(25913));
    }

    /**
     * Recipient's bank sort code.
     * @return recipient's bank sort code field contained on the slip
     */
    public String getBankCode() {
        return getResultHolder().getString(StringTable.get(25914));
    }

    /**
     * The constant symbol.
     * @return constant symbol field contained on the slip
     */
    public String getConstantSymbol() {
        return getResultHolder().getString(StringTable.get(25915));
    }

    /**
     * The specific symbol.
     * @return specific symbol field contained on the slip
     */
    public String getSpecificSymbol() {
        return getResultHolder().getString(StringTable.get(25916));
    }

    /**
     * The variable symbol.
     * @return variable symbol field contained on the slip
     */
    public String getVariableSymbol() {
        return getResultHolder().getString(StringTable.get(25917));
    }

    // Parcelable required methods
    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing beyond the base state. This matches the Parcel constructor, which reads
        // only through super.
        super.writeToParcel(dest, flags);
    }

}
