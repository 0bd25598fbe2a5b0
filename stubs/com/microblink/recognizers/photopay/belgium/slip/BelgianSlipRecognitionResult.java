// STAND-IN (outside code): missing SDK class (Belgian slip result of the older recognizers layout), written from its caller BelgiumSlipRecognizer. The recognition engine (native) is not rebuilt: the fields stay empty until something fills the result holder.
package com.microblink.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

/** Result of the Belgian slip recognizer: amount and currency from AmountCurrencyResult, and the slip's fields by key. */
public class BelgianSlipRecognitionResult extends AmountCurrencyResult {
    public static final String RECIPIENT_NAME = "RecipientName";
    public static final String IBAN = "IBAN";
    public static final String REFERENCE = "Reference";

    public static final Parcelable.Creator<BelgianSlipRecognitionResult> CREATOR = new Parcelable.Creator<BelgianSlipRecognitionResult>() {
        @Override
        public BelgianSlipRecognitionResult createFromParcel(Parcel in) {
            return new BelgianSlipRecognitionResult(in);
        }

        @Override
        public BelgianSlipRecognitionResult[] newArray(int size) {
            return new BelgianSlipRecognitionResult[size];
        }
    };

    public BelgianSlipRecognitionResult(long nativeContext, boolean owner, boolean temporary) {
        super(nativeContext, owner, temporary);
    }

    protected BelgianSlipRecognitionResult(Parcel in) {
        super(in);
    }

    public String getRecipientName() {
        return getResultHolder().getString(RECIPIENT_NAME);
    }

    public String getIBAN() {
        return getResultHolder().getString(IBAN);
    }

    public String getReference() {
        return getResultHolder().getString(REFERENCE);
    }
}
