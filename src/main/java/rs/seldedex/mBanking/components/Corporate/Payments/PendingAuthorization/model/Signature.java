/*
 * Plain mutable holder for the details of one signature on an order. It has a field for the
 * signer, authorization count, authentication type, order id, date, status and a validation flag.
 * It does no parsing or checking; each getter returns exactly what the constructor or setter last
 * stored.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.model;

public class Signature {

    private String signaturePerson;
    /**
     * Held as text, not a number, so no arithmetic or range check applies to it.
     */
    private String numberOfAuthorizations;
    private String authenticationType;
    private String orderId;
    /**
     * Kept as an unparsed string; any formatting is whatever the supplier of the value used.
     */
    private String date;
    private String status;
    /**
     * Defaults to false when the no-arg constructor is used.
     */
    private boolean validationResult;

    /**
     * Leaves every String field null and validationResult false until setters fill them.
     */
    public Signature() {
    }

    public Signature(String signaturePerson, String numberOfAuthorizations, String authenticationType,
                     String orderId, String date, String status, boolean validationResult) {

        this.signaturePerson = signaturePerson;
        this.numberOfAuthorizations = numberOfAuthorizations;
        this.authenticationType = authenticationType;
        this.orderId = orderId;
        this.date = date;
        this.status = status;
        this.validationResult = validationResult;
    }

    public String getSignaturePerson() {
        return signaturePerson;
    }

    public void setSignaturePerson(String signaturePerson) {
        this.signaturePerson = signaturePerson;
    }

    public String getNumberOfAuthorizations() {
        return numberOfAuthorizations;
    }

    public void setNumberOfAuthorizations(String numberOfAuthorizations) {
        this.numberOfAuthorizations = numberOfAuthorizations;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isValidationResult() {
        return validationResult;
    }

    public void setValidationResult(boolean validationResult) {
        this.validationResult = validationResult;
    }
}
