/*
 * Holds one saved payment template as a plain bean that Gson reads from and writes to JSON. It
 * carries the payer account, the creditor and the creditor's bank, an optional intermediary bank,
 * two currency codes, the source of funds, an attachment and the template name. Each field maps to
 * a capitalised JSON key through @SerializedName and is marked @Expose, so it is still included
 * when Gson is built to skip unexposed fields. The getters and setters only read and write the
 * fields. Nothing is validated, and any field missing from the JSON stays null.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserTemplateEnvelope {
    /**
     * The JSON key comes from the annotation, not the field name. Renaming the Java field keeps
     * the wire format, but changing the quoted key breaks parsing of existing payloads.
     */
    @SerializedName("AccountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("Attachment")
    @Expose
    private String attachment;
    /**
     * Kept separate from currencyCode below, because the two arrive under different keys
     * ("CreditCurrencyCode" and "CurrencyCode"). Merging them would lose one of the values.
     */
    @SerializedName("CreditCurrencyCode")
    @Expose
    private String creditCurrencyCode;
    @SerializedName("CreditorAddress")
    @Expose
    private String creditorAddress;
    @SerializedName("CreditorBankAddress")
    @Expose
    private String creditorBankAddress;
    @SerializedName("CreditorBankCode")
    @Expose
    private String creditorBankCode;
    @SerializedName("CreditorBankCountryCode")
    @Expose
    private String creditorBankCountryCode;
    @SerializedName("CreditorBankName")
    @Expose
    private String creditorBankName;
    /**
     * This field and the other bank fields are free strings. Their format is not checked here, so
     * an empty or malformed code passes straight through.
     */
    @SerializedName("CreditorBankSwiftCode")
    @Expose
    private String creditorBankSwiftCode;
    @SerializedName("CreditorCountryCode")
    @Expose
    private String creditorCountryCode;
    @SerializedName("CreditorName")
    @Expose
    private String creditorName;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    /**
     * The three intermediary-bank fields are independent of the creditor-bank ones and may all be
     * null when the JSON has no intermediary section.
     */
    @SerializedName("IntermediaryBankCode")
    @Expose
    private String intermediaryBankCode;
    @SerializedName("IntermediaryBankName")
    @Expose
    private String intermediaryBankName;
    @SerializedName("IntermediaryBankSwiftCode")
    @Expose
    private String intermediaryBankSwiftCode;
    @SerializedName("SourceFunds")
    @Expose
    private String sourceFunds;
    @SerializedName("TemplateName")
    @Expose
    private String templateName;


    /**
     * The accessor order differs from the field order. That has no effect on serialisation, which
     * works from the annotated fields.
     */
    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getCreditorBankName() {
        return creditorBankName;
    }

    public void setCreditorBankName(String creditorBankName) {
        this.creditorBankName = creditorBankName;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getCreditorAddress() {
        return creditorAddress;
    }

    public void setCreditorAddress(String creditorAddress) {
        this.creditorAddress = creditorAddress;
    }

    public String getCreditCurrencyCode() {
        return creditCurrencyCode;
    }

    public void setCreditCurrencyCode(String creditCurrencyCode) {
        this.creditCurrencyCode = creditCurrencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCreditorCountryCode() {
        return creditorCountryCode;
    }

    public void setCreditorCountryCode(String creditorCountryCode) {
        this.creditorCountryCode = creditorCountryCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCreditorBankSwiftCode() {
        return creditorBankSwiftCode;
    }

    public void setCreditorBankSwiftCode(String creditorBankSwiftCode) {
        this.creditorBankSwiftCode = creditorBankSwiftCode;
    }

    public String getCreditorBankCode() {
        return creditorBankCode;
    }

    public void setCreditorBankCode(String creditorBankCode) {
        this.creditorBankCode = creditorBankCode;
    }

    public String getCreditorBankCountryCode() {
        return creditorBankCountryCode;
    }

    public void setCreditorBankCountryCode(String creditorBankCountryCode) {
        this.creditorBankCountryCode = creditorBankCountryCode;
    }

    public String getCreditorBankAddress() {
        return creditorBankAddress;
    }

    public void setCreditorBankAddress(String creditorBankAddress) {
        this.creditorBankAddress = creditorBankAddress;
    }

    public String getIntermediaryBankSwiftCode() {
        return intermediaryBankSwiftCode;
    }

    public void setIntermediaryBankSwiftCode(String intermediaryBankSwiftCode) {
        this.intermediaryBankSwiftCode = intermediaryBankSwiftCode;
    }

    public String getIntermediaryBankName() {
        return intermediaryBankName;
    }

    public void setIntermediaryBankName(String intermediaryBankName) {
        this.intermediaryBankName = intermediaryBankName;
    }

    public String getIntermediaryBankCode() {
        return intermediaryBankCode;
    }

    public void setIntermediaryBankCode(String intermediaryBankCode) {
        this.intermediaryBankCode = intermediaryBankCode;
    }

    public String getSourceFunds() {
        return sourceFunds;
    }

    public void setSourceFunds(String sourceFunds) {
        this.sourceFunds = sourceFunds;
    }

    /**
     * The attachment is held as a single String, so whatever encoding the JSON uses is passed
     * through unchanged.
     */
    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
