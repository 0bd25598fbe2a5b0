package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Amount and currency are inherited from AmountCurrencyResult; this class adds only the payer
 * account, reference number and utility ID lookups.
 */
public class KosovoSlipRecognitionResult extends AmountCurrencyResult {

    public KosovoSlipRecognitionResult( long nativeContext , boolean owner , boolean temporary ) {
        super( nativeContext , owner , temporary );
    }

    /**
     * Gives account from which the payment is being made.
     *
     * @return account from which the payment is being made.
     */
    public String getPayerAccount() {
        return getResultHolder().getString(StringTable.get(37846 ));
    }

    /**
     * Gives the reference number.
     *
     * @return reference number.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(37847 ));
    }

    /**
     * Gives the utility ID.
     *
     * @return utility ID.
     */
    public String getUtilityID() {
        return getResultHolder().getString(StringTable.get(37848 ));
    }

    private KosovoSlipRecognitionResult(Parcel p) {
        super(p);
    }

    // @brief Parcelable methods and fields

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only parent state is written, so the Parcel constructor reads nothing beyond super(p); a
        // new field must be written and read in the same order.
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KosovoSlipRecognitionResult> CREATOR = new Creator<KosovoSlipRecognitionResult>() {
        @Override
        public KosovoSlipRecognitionResult createFromParcel(Parcel in) {
            return new KosovoSlipRecognitionResult(in);
        }

        @Override
        public KosovoSlipRecognitionResult[] newArray(int size) {
            return new KosovoSlipRecognitionResult[size];
        }
    };
}
