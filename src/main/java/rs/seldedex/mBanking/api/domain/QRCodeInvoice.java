/*
 * Holds the result of checking a scanned QR payment code: a validity flag, the payment details
 * read from it and an error description with a number. The payment details are the amount,
 * currency, nivf value and the beneficiary's account, name, company number, bank and address.
 * Every field carries a Gson @SerializedName equal to its own name, so JSON keys match field
 * names. Renaming a Java field does not change the wire format as long as its annotation stays.
 * The constructor and setters only copy values and make no checks.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class QRCodeInvoice {
    /**
     * Gson maps this to the isValidUrl key, while the bean accessors are named isValidUrl and
     * setValidUrl. When the key is absent, the flag stays false.
     */
    @SerializedName("isValidUrl")
    private boolean isValidUrl;

    @SerializedName("nivf")
    private String nivf;

    /**
     * This is a Double, so a missing or JSON null amount stays null rather than 0. Callers must
     * check it before unboxing.
     */
    @SerializedName("amount")
    private Double amount;

    @SerializedName("currencyCode")
    private String currencyCode;

    @SerializedName("beneficiaryAccountNumber")
    private String beneficiaryAccountNumber;

    @SerializedName("beneficiaryName")
    private String beneficiaryName;

    @SerializedName("beneficiaryCompanyIdentityNumber")
    private String beneficiaryCompanyIdentityNumber;

    @SerializedName("beneficiaryBankName")
    private String beneficiaryBankName;

    @SerializedName("beneficiaryAddress")
    private String beneficiaryAddress;

    @SerializedName("errorDescription")
    private String errorDescription;

    /**
     * This is a primitive int, so an absent key leaves 0, and a zero cannot be told apart from no
     * error number.
     */
    @SerializedName("errorNumber")
    private int errorNumber;


    /**
     * Arguments are positional and most are strings. Swapping two beneficiary strings still
     * compiles, so keep the order of the parameter list.
     */
    public QRCodeInvoice(boolean isValidUrl, String nivf, Double amount, String currencyCode, String beneficiaryAccountNumber, String beneficiaryName, String beneficiaryCompanyIdentityNumber, String beneficiaryBankName, String beneficiaryAddress, String errorDescription, int errorNumber) {
        this.isValidUrl = isValidUrl;
        this.nivf = nivf;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
        this.beneficiaryName = beneficiaryName;
        this.beneficiaryCompanyIdentityNumber = beneficiaryCompanyIdentityNumber;
        this.beneficiaryBankName = beneficiaryBankName;
        this.beneficiaryAddress = beneficiaryAddress;
        this.errorDescription = errorDescription;
        this.errorNumber = errorNumber;
    }

    public boolean isValidUrl() {
        return isValidUrl;
    }

    /**
     * This writes the same field that Gson fills from the isValidUrl key.
     */
    public void setValidUrl(boolean validUrl) {
        isValidUrl = validUrl;
    }

    public String getNivf() {
        return nivf;
    }

    public void setNivf(String nivf) {
        this.nivf = nivf;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBeneficiaryAccountNumber() {
        return beneficiaryAccountNumber;
    }

    public void setBeneficiaryAccountNumber(String beneficiaryAccountNumber) {
        this.beneficiaryAccountNumber = beneficiaryAccountNumber;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryCompanyIdentityNumber() {
        return beneficiaryCompanyIdentityNumber;
    }

    public void setBeneficiaryCompanyIdentityNumber(String beneficiaryCompanyIdentityNumber) {
        this.beneficiaryCompanyIdentityNumber = beneficiaryCompanyIdentityNumber;
    }

    public String getBeneficiaryBankName() {
        return beneficiaryBankName;
    }

    public void setBeneficiaryBankName(String beneficiaryBankName) {
        this.beneficiaryBankName = beneficiaryBankName;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }
}
