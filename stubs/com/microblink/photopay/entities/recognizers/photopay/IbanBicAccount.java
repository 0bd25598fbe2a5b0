// STAND-IN (outside code): missing SDK class, written from its callers (BankAccountFactory, PhotoPayUtils).
package com.microblink.photopay.entities.recognizers.photopay;

/** A bank account read from a slip: IBAN and BIC. */
public class IbanBicAccount {
    private final String iban;
    private final String bic;

    public IbanBicAccount(String iban, String bic) {
        this.iban = iban;
        this.bic = bic;
    }

    public String getIban() {
        return iban;
    }

    public String getBic() {
        return bic;
    }
}
