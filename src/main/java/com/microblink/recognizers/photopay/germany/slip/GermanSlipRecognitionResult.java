package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;

import strings.StringTable;

/**
 * Result of the German slip recognizer.
 */
public class GermanSlipRecognitionResult extends AmountCurrencyResult {

    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<GermanSlipRecognitionResult> CREATOR = new Parcelable.Creator<GermanSlipRecognitionResult>() {
        @Override
        public GermanSlipRecognitionResult createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor so the base class restores its own
            // state.
            return new GermanSlipRecognitionResult(in);
        }

        @Override
        public GermanSlipRecognitionResult[] newArray(int size) {
            return new GermanSlipRecognitionResult[size];
        }
    };

    /**
     * Passes the native handle and both release flags to the base class. No German-specific state
     * is kept in Java.
     */
    public GermanSlipRecognitionResult(long nativeContext, boolean shouldRelease, boolean owner) {
        super(nativeContext, shouldRelease, owner);
    }

    /**
     * No subclass fields exist, so only the base state is read from the parcel.
     */
    protected GermanSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Recipient's IBAN account number
     * @return recipient's IBAN account field contained on the slip
     */
    public String getIBAN() {
        // Each getter reads the holder's string under a distinct table key. The amount and
        // currency come from the base class.
        return getResultHolder().getString(StringTable.get(58023));
    }

    /**
     * Description of the payment
     * @return payment description field contained on the slip
     */
    public String getPaymentDescription() {
        return getResultHolder().getString(StringTable.get(58024));
    }

    /**
     * Recipient's name.
     * @return recipient's name field contained on the slip
     */
    public String getRecipientName() {
        return getResultHolder().getString(StringTable.get(58025));
    }

    /**
     * Payment reference number
     * @return payment reference number field contained on the slip
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(58026));
    }
}
