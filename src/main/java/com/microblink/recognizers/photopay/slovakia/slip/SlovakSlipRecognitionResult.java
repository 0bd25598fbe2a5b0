package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Amount and currency come from AmountCurrencyResult; this class adds account, symbol, recipient
 * and reference lookups, each keyed through StringTable.
 */
public class SlovakSlipRecognitionResult extends AmountCurrencyResult {

    public SlovakSlipRecognitionResult( long nativeContext , boolean owner , boolean temporary ) {
        super( nativeContext , owner , temporary );
    }

    /**
     * Returns the account number.
     *
     * @return account number
     */
    public String getAccountNumber() {
        return getResultHolder().getString(StringTable.get(69095 ));
    }

    /**
     * Returns the constant symbol.
     *
     * @return constant symbol
     */
    public String getConstantSymbol() {
        return getResultHolder().getString(StringTable.get(69096 ));
    }

    /**
     * Returns the recipient's address.
     *
     * @return recipient's address
     */
    public String getRecipientAddress() {
        return getResultHolder().getString(StringTable.get(69097 ));
    }

    /**
     * Returns the recipient's name.
     *
     * @return recipient's name
     */
    public String getRecipientName() {
        return getResultHolder().getString(StringTable.get(69098 ));
    }

    /**
     * Returns the reference number.
     *
     * @return reference number
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(69099 ));
    }

    /**
     * Returns the specific symbol.
     *
     * @return specific symbol
     */
    public String getSpecificSymbol() {
        return getResultHolder().getString(StringTable.get(69100 ));
    }

    /**
     * Returns the variable symbol.
     *
     * @return variable symbol
     */
    public String getVariableSymbol() {
        return getResultHolder().getString(StringTable.get(69101 ));
    }

    /**
     * Protected so subclasses can rebuild from a parcel through it.
     */
    protected SlovakSlipRecognitionResult(Parcel p) {
        super(p);
    }

    // @brief Parcelable methods and fields

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only parent state is written, so the Parcel constructor calls nothing but super(p); any
        // field added here must be written and read in the same order.
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<SlovakSlipRecognitionResult> CREATOR = new Creator<SlovakSlipRecognitionResult>() {
        @Override
        public SlovakSlipRecognitionResult createFromParcel(Parcel in) {
            return new SlovakSlipRecognitionResult(in);
        }

        @Override
        public SlovakSlipRecognitionResult[] newArray(int size) {
            return new SlovakSlipRecognitionResult[size];
        }
    };
}
