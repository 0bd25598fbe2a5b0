/*
 * Models one pending money request as exchanged in JSON, mapping each field to a key through
 * @SerializedName. Apart from plain getters and setters it only adds a constructor that fills all
 * twelve fields. When Gson deserializes the object, the key names alone decide which fields get
 * values.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class KuikPendingTransaction {

    /**
     * Gson matches these keys case-sensitively, so "receiverMsisdn" must arrive lower-camel while
     * the other keys here start with a capital letter.
     */
    @SerializedName("RequestMoneyId")
    private String requestMoneyId;
    @SerializedName("RequesterMsisdn")
    private String requesterMsisdn;
    @SerializedName("receiverMsisdn")
    private String receiverMsisdn;
    /**
     * A primitive double, so a request whose JSON lacks "Amount" reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    @SerializedName("Amount")
    private double amount;
    @SerializedName("Description")
    private String description;
    /**
     * Numeric status code with no mapping shown here; an absent key gives 0.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("OrderId")
    private String orderId;
    /**
     * Kept as the raw string from the payload, with no date parsing.
     */
    @SerializedName("CreatedOn")
    private String createdOn;
    @SerializedName("Ssn")
    private String ssn;
    @SerializedName("RequesterName")
    private String requesterName;
    /**
     * The error number is a String, not an int, so a caller comparing codes must compare text or
     * parse it first.
     */
    @SerializedName("ErrorNumber")
    private String errorNumber;
    @SerializedName("ErrorMessage")
    private String errorMessage;

    /**
     * Copies every argument straight into the field of the same name, in parameter order and
     * without any checks. Gson's default reflective path does not call this constructor, so
     * deserialized instances get their values from the JSON keys instead.
     */
    public KuikPendingTransaction(String requestMoneyId, String requesterMsisdn, String receiverMsisdn, double amount, String description, int status, String orderId, String createdOn, String ssn, String requesterName, String errorNumber, String errorMessage) {
        this.requestMoneyId = requestMoneyId;
        this.requesterMsisdn = requesterMsisdn;
        this.receiverMsisdn = receiverMsisdn;
        this.amount = amount;
        this.description = description;
        this.status = status;
        this.orderId = orderId;
        this.createdOn = createdOn;
        this.ssn = ssn;
        this.requesterName = requesterName;
        this.errorNumber = errorNumber;
        this.errorMessage = errorMessage;
    }

    public String getRequestMoneyId() {
        return requestMoneyId;
    }

    public void setRequestMoneyId(String requestMoneyId) {
        this.requestMoneyId = requestMoneyId;
    }

    public String getRequesterMsisdn() {
        return requesterMsisdn;
    }

    public void setRequesterMsisdn(String requesterMsisdn) {
        this.requesterMsisdn = requesterMsisdn;
    }

    public String getReceiverMsisdn() {
        return receiverMsisdn;
    }

    public void setReceiverMsisdn(String receiverMsisdn) {
        this.receiverMsisdn = receiverMsisdn;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
