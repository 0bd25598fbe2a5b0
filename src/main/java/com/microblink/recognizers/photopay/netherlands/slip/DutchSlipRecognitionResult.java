package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Amount and currency come from AmountCurrencyResult; the getters here add account number, IBAN,
 * recipient name and reference number.
 */
public class DutchSlipRecognitionResult extends AmountCurrencyResult {

    public DutchSlipRecognitionResult( long nativeContext , boolean owner , boolean temporary ) {
        super( nativeContext , owner , temporary );
    }

    /**
     * Returns the account number extracted from the slip.
     * @return the account number
     */
    public String getAccountNumber() {
        return getResultHolder().getString(StringTable.get(16732 ));
    }

    /**
     * Returns the IBAN extracted from the slip.
     * @return IBAN
     */
    public String getIBAN() {
        return getResultHolder().getString(StringTable.get(16733 ));
    }

    /**
     * Returns the recipient's name extracted from the slip.
     * @return recipient the name
     */
    public String getRecipientName() {
        return getResultHolder().getString(StringTable.get(16734 ));
    }

    /**
     * Returns the reference number extracted from the slip.
     * @return reference number
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(16735 ));
    }

    /**
     * Protected rather than private, so a subclass can rebuild itself from a parcel through this
     * constructor.
     */
    protected DutchSlipRecognitionResult(Parcel p) {
        super(p);
    }

    // @brief Parcelable methods and fields

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only parent state is written, so the Parcel constructor must read nothing more.
        // describeContents is inherited.
        super.writeToParcel(dest, flags);
    }

    public static final Creator<DutchSlipRecognitionResult> CREATOR = new Creator<DutchSlipRecognitionResult>() {
        @Override
        public DutchSlipRecognitionResult createFromParcel(Parcel in) {
            return new DutchSlipRecognitionResult(in);
        }

        @Override
        public DutchSlipRecognitionResult[] newArray(int size) {
            return new DutchSlipRecognitionResult[size];
        }
    };
}
