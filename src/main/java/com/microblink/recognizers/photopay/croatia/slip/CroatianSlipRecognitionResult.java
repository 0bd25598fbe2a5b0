package com.microblink.recognizers.photopay.croatia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.recognizers.photopay.AmountCurrencyResult;
import com.microblink.recognizers.photopay.croatia.CroatianSlipId;

import strings.StringTable;

/**
 * Result of the Croatian slip recognizer.
 */
public class CroatianSlipRecognitionResult extends AmountCurrencyResult {
    /**
     * Required Parcelable field.
     */
    public static final Parcelable.Creator<CroatianSlipRecognitionResult> CREATOR = new Parcelable.Creator<CroatianSlipRecognitionResult>() {
        @Override
        public CroatianSlipRecognitionResult createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor so the base class restores its own
            // state.
            return new CroatianSlipRecognitionResult(in);
        }

        @Override
        public CroatianSlipRecognitionResult[] newArray(int size) {
            return new CroatianSlipRecognitionResult[size];
        }
    };

    /**
     * Passes the native handle and both release flags straight to the base class. This class adds
     * no fields of its own.
     */
    public CroatianSlipRecognitionResult(long nativeContext, boolean shouldRelease, boolean owner) {
        super(nativeContext, shouldRelease, owner);
    }

    /**
     * There are no subclass fields, so nothing beyond the base state is read from the parcel.
     */
    protected CroatianSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Recipient's account number
     * @return recipient's account number field contained on the slip
     */
    public String getAccountNumber() {
        // Each getter reads one string from the shared result holder under its own table key. Two
        // fields must never share a key, or one getter would return the other's value.
        return getResultHolder().getString(StringTable.get(57797));
    }

    /**
     * Recipient's bank sort code
     * @return recipient's bank sort code field contained on the slip
     */
    public String getBankCode() {
        return getResultHolder().getString(StringTable.get(57798));
    }

    /**
     * Recipient's IBAN account number
     * @return recipient's IBAN account field contained on the slip
     */
    public String getIBAN() { return getResultHolder().getString(StringTable.get(57799));}

    /**
     * Payer's account number
     * @return payer's account number field contained on the slip
     */
    public String getPayerAccountNumber() {
        return getResultHolder().getString(StringTable.get(57800));
    }

    /**
     * Payer's bank sort code.
     * @return payer's bank sort code field contained on the slip
     */
    public String getPayerBankCode() {
        return getResultHolder().getString(StringTable.get(57801));
    }

    /**
     * Payer's IBAN account number.
     * @return payer's IBAN account number field contained on the slip
     */
    public String getPayerIBAN() {
        return getResultHolder().getString(StringTable.get(57802));
    }

    /**
     * Payer's name
     * @return payer's name field contained on the slip
     */
    public String getPayerName() {
        return getResultHolder().getString(StringTable.get(57803));
    }

    /**
     * Payer's model of reference
     * @return payer's model of reference field contained on the slip
     */
    public String getPayerReferenceModel() {
        return getResultHolder().getString(StringTable.get(57804));
    }

    /**
     * Payer's reference number
     * @return payer's reference number field contained on the slip
     */
    public String getPayerReferenceNumber() {
        return getResultHolder().getString(StringTable.get(57805));
    }

    /**
     * Description of the payment
     * @return payment description field contained on the slip
     */
    public String getPaymentDescription() {
        return getResultHolder().getString(StringTable.get(57806));
    }

    /**
     * Code of the payment description
     * @return payment description code field contained on the slip
     */
    public String getPaymentDescriptionCode() {
        return getResultHolder().getString(StringTable.get(57807));
    }

    /**
     * Code of the payment purpose
     * @return payment purpose code field contained on the slip
     */
    public String getPurposeCode() {
        return getResultHolder().getString(StringTable.get(57808));
    }

    /**
     * Model of the payment reference
     * @return payment reference model field contained on the slip
     */
    public String getReferenceModel() {
        return getResultHolder().getString(StringTable.get(57809));
    }

    /**
     * Payment reference number
     * @return payment reference number field contained on the slip
     */
    public String getReferenceNumber() {
        return getResultHolder().getString(StringTable.get(57810));
    }

    /**
     * Type of the recognized slip.
     * @return the slip type, or null if it is not recognized
     */
    public CroatianSlipId getSlipID() {

        // The slip type is stored as a string and matched against four table constants.
        String slipIDString = getResultHolder().getString(StringTable.get(57811));
        // equals is called on the table constant, so a null slipIDString is only passed as an
        // argument and never dereferenced here.
        if (StringTable.get(57812).equals(slipIDString)) {
            return CroatianSlipId.HUB1_RIGHT;
        } else if (StringTable.get(57813).equals(slipIDString)) {
            return CroatianSlipId.HUB1_LEFT;
        } else if (StringTable.get(57814).equals(slipIDString)) {
            return CroatianSlipId.HUB3_LEFT;
        } else if (StringTable.get(57815).equals(slipIDString)) {
            return CroatianSlipId.HUB3_RIGHT;
        }

        // Any other stored value, including null, gives null. Only the four slip-side types are
        // mapped, so the BARCODE constants never come from this method.
        return null;
    }

}
