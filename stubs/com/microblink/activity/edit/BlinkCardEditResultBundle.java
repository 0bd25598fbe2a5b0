// STAND-IN (outside code): Microblink SDK BlinkCard edit screen result, called members only. Carries the edited values back to the caller in the result Intent.
package com.microblink.activity.edit;

import android.content.Intent;

public class BlinkCardEditResultBundle {

    static final String KEY_CARD_NUMBER = "com.microblink.activity.edit.cardNumber";
    static final String KEY_OWNER = "com.microblink.activity.edit.owner";
    static final String KEY_CVV = "com.microblink.activity.edit.cvv";
    static final String KEY_EXPIRY_DATE = "com.microblink.activity.edit.expiryDate";
    static final String KEY_IBAN = "com.microblink.activity.edit.iban";

    private final String cardNumber;
    private final String owner;
    private final String cvv;
    private final String expiryDate;
    private final String iban;

    public BlinkCardEditResultBundle(String cardNumber, String owner, String cvv, String expiryDate, String iban) {
        this.cardNumber = cardNumber;
        this.owner = owner;
        this.cvv = cvv;
        this.expiryDate = expiryDate;
        this.iban = iban;
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(KEY_CARD_NUMBER, cardNumber);
        intent.putExtra(KEY_OWNER, owner);
        intent.putExtra(KEY_CVV, cvv);
        intent.putExtra(KEY_EXPIRY_DATE, expiryDate);
        intent.putExtra(KEY_IBAN, iban);
    }
}
