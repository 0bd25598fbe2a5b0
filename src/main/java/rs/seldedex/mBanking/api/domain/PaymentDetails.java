/*
 * Holds the result of one payment as read from JSON: ids, status, source and target amounts with
 * currencies, fee, rate, accounts, beneficiary name and dates. Gson maps each field through
 * @SerializedName, and a constructor sets all fifteen fields at once for code that builds the
 * object itself. No method combines the values; amounts, fee and rate stay exactly as received.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

// Class containing information about payment
public class PaymentDetails {
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("status")
    private String status;
    /**
     * Amounts, fee and rate use boxed Double, so a missing key gives null rather than 0.0, and
     * unboxing such a null in arithmetic throws NullPointerException.
     */
    @SerializedName("sourceAmount")
    private Double sourceAmount;
    @SerializedName("targetAmount")
    private Double targetAmount;
    @SerializedName("sourceCurrency")
    private String sourceCurrency;
    @SerializedName("targetCurrency")
    private String targetCurrency;
    @SerializedName("feeAmount")
    private Double feeAmount;
    @SerializedName("fwType")
    private String fwType;
    /**
     * The only key here that starts with a capital letter; since Gson matches case exactly, the
     * payload must send "MaxValueDate" in that form for the field to be filled.
     */
    @SerializedName("MaxValueDate")
    private String maxValueDate;
    @SerializedName("feeCurrency")
    private String feeCurrency;
    @SerializedName("fromAccount")
    private String fromAccount;
    @SerializedName("toAccount")
    private String toAccount;
    @SerializedName("beneficiaryName")
    private String beneficiaryName;
    /**
     * No code here checks that the rate links the source and target amounts; both amounts and the
     * rate are stored as received.
     */
    @SerializedName("rate")
    private Double rate;
    /**
     * Kept as text, like maxValueDate, so formatting or parsing is the caller's task.
     */
    @SerializedName("estimatedDelivery")
    private String estimatedDelivery;

    /**
     * Arguments are taken in the same order as the fields are declared and assigned without
     * checks, so null is accepted for every one of them, including the Double amounts.
     */
    public PaymentDetails(String transactionId, String status,
                          Double sourceAmount, Double targetAmount,
                          String sourceCurrency, String targetCurrency,
                          Double feeAmount, String fwType,
                          String maxValueDate,
                          String feeCurrency,
                          String fromAccount,
                          String toAccount,
                          String beneficiaryName,
                          Double rate,
                          String estimatedDelivery) {
        this.transactionId = transactionId;
        this.status = status;
        this.sourceAmount = sourceAmount;
        this.targetAmount = targetAmount;
        this.sourceCurrency = sourceCurrency;
        this.targetCurrency = targetCurrency;
        this.feeAmount = feeAmount;
        this.fwType = fwType;
        this.maxValueDate = maxValueDate;
        this.feeCurrency = feeCurrency;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.beneficiaryName = beneficiaryName;
        this.rate = rate;
        this.estimatedDelivery = estimatedDelivery;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * May return null when the source amount was absent, so callers should check before doing any
     * math with it.
     */
    public Double getSourceAmount() {
        return sourceAmount;
    }

    public void setSourceAmount(Double sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(Double targetAmount) {
        this.targetAmount = targetAmount;
    }

    public String getSourceCurrency() {
        return sourceCurrency;
    }

    public void setSourceCurrency(String sourceCurrency) {
        this.sourceCurrency = sourceCurrency;
    }

    public String getTargetCurrency() {
        return targetCurrency;
    }

    public void setTargetCurrency(String targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    /**
     * The fee is in feeCurrency, which is stored apart from the source and target currencies, so
     * the code here makes no assumption that it matches either of them.
     */
    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getFwType() {
        return fwType;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    public String getMaxValueDate() {
        return maxValueDate;
    }

    public void setMaxValueDate(String maxValueDate) {
        this.maxValueDate = maxValueDate;
    }

    public String getFeeCurrency() {
        return feeCurrency;
    }

    public void setFeeCurrency(String feeCurrency) {
        this.feeCurrency = feeCurrency;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getEstimatedDelivery() {
        return estimatedDelivery;
    }

    public void setEstimatedDelivery(String estimatedDelivery) {
        this.estimatedDelivery = estimatedDelivery;
    }
}
