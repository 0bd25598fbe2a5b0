/*
 * Gson-mapped record for one entry of a SWIFT list: an identifier, user identification number,
 * IBAN, value date, amount, payment reference, account number and currency code. Each
 * @SerializedName repeats its field name, so the JSON keys equal the field names, including
 * iBanAccountNumber with its lowercase first letter. Values are stored as given. The value date
 * stays a plain string, and nothing is parsed or validated.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class SwiftList {

    @SerializedName("swiftId")
    private String swiftId;

    @SerializedName("userIdentificationNumber")
    private String userIdentificationNumber;

    /**
     * The JSON key keeps the lowercase i, and the accessors follow it as getiBanAccountNumber and
     * setiBanAccountNumber. Changing the key changes which JSON property fills this field.
     */
    @SerializedName("iBanAccountNumber")
    private String iBanAccountNumber;

    @SerializedName("valueDate")
    private String valueDate;

    /**
     * This is a boxed Double, so an entry without an amount keeps null, and unboxing it directly
     * would throw.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("paymentReference")
    private String paymentReference;

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("currencyCode")
    private String currencyCode;


    /**
     * Seven of the eight arguments are strings, so swapped positions still compile. Keep the order
     * of the parameter list.
     */
    public SwiftList(String swiftId, String userIdentificationNumber, String iBanAccountNumber, String valueDate, Double amount, String paymentReference, String accountNumber, String currencyCode) {
        this.swiftId = swiftId;
        this.userIdentificationNumber = userIdentificationNumber;
        this.iBanAccountNumber = iBanAccountNumber;
        this.valueDate = valueDate;
        this.amount = amount;
        this.paymentReference = paymentReference;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
    }

    public String getSwiftId() {
        return swiftId;
    }

    public void setSwiftId(String swiftId) {
        this.swiftId = swiftId;
    }

    public String getUserIdentificationNumber() {
        return userIdentificationNumber;
    }

    public void setUserIdentificationNumber(String userIdentificationNumber) {
        this.userIdentificationNumber = userIdentificationNumber;
    }

    public String getiBanAccountNumber() {
        return iBanAccountNumber;
    }

    public void setiBanAccountNumber(String iBanAccountNumber) {
        this.iBanAccountNumber = iBanAccountNumber;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

}
