/*
 * Exposes the fields read from a Hungarian payment slip. Each getter looks its value up in the
 * inherited result holder, using a key fetched from StringTable, so the class keeps no fields of
 * its own. Instances come either from a native context passed to the public constructor or from a
 * Parcel through CREATOR. Parceling is left entirely to the superclass.
 */
package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;

import com.microblink.recognizers.BaseRecognitionResult;

import strings.StringTable;

public class HungarianSlipRecognitionResult extends BaseRecognitionResult {

    /**
     * Hands the native handle and its owner and temporary flags straight to the base class, which
     * the getters then read through getResultHolder.
     */
    public HungarianSlipRecognitionResult( long nativeContext , boolean owner , boolean temporary ) {
        super( nativeContext , owner , temporary );
    }

    public String getAccountNumber() {
        return getResultHolder().getString(StringTable.get(6836 ));
    }

    public int getAmount() {
        // Unlike the other getters this reads an int, and it passes 0 as the default argument to
        // getInt.
        return getResultHolder().getInt(StringTable.get(6837 ) , 0 );
    }

    public String getBankCode() {
        return getResultHolder().getString(StringTable.get(6838 ));
    }

    public String getCurrency() {
        return getResultHolder().getString(StringTable.get(6839 ));
    }

    public String getPayerAccountNumber() {
        return getResultHolder().getString(StringTable.get(6840 ));
    }

    public String getPayerBankCode() {
        return getResultHolder().getString(StringTable.get(6841 ));
    }

    public String getPayerID() {
        return getResultHolder().getString(StringTable.get(6842 ));
    }

    public String getRecipientName() {
        return getResultHolder().getString(StringTable.get(6843 ));
    }

    /**
     * Used only by CREATOR, so the base class alone rebuilds the result from the Parcel.
     */
    private HungarianSlipRecognitionResult(Parcel p) {
        super(p);
    }

    // @brief Parcelable methods and fields

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HungarianSlipRecognitionResult> CREATOR = new Creator<HungarianSlipRecognitionResult>() {
        @Override
        public HungarianSlipRecognitionResult createFromParcel(Parcel in) {
            return new HungarianSlipRecognitionResult(in);
        }

        @Override
        public HungarianSlipRecognitionResult[] newArray(int size) {
            return new HungarianSlipRecognitionResult[size];
        }
    };
}
