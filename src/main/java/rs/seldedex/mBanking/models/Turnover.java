/*
 * A plain mutable holder for one account turnover line, filled through setters with no constructor
 * logic. Until set, the strings are null, the three double amounts are 0.0, and isDomestic is
 * false. Dates stay as strings, so formatting and parsing belong to the callers. amountTotal is
 * stored separately rather than computed from the debit and credit amounts, and nothing here
 * checks that they agree.
 */
package rs.seldedex.mBanking.models;

public class Turnover {
    private String keyColumn;
    /**
     * Kept as text, unlike the Date fields in TransactionResult and UndueLiabilities, so comparing
     * or sorting these values needs parsing elsewhere.
     */
    private String valueDate;
    private String processedDate;
    private String reference;
    private String referenceNumber;
    private String description;
    private String debtorCreditorName;
    /**
     * A primitive double, so an amount that was never set reads as 0.0 and cannot be told apart
     * from a real zero. TransactionResult uses a nullable Double for this.
     */
    private double debitAmount;
    private String complaintNumber;
    private double creditAmount;
    private double amountTotal;
    /**
     * This is a String beside the numeric amounts, and it is not derived from them in this class.
     */
    private String debitCreditAmount;
    private String detailType;
    private boolean isDomestic;

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getProcessedDate() {
        return processedDate;
    }

    public void setProcessedDate(String processedDate) {
        this.processedDate = processedDate;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDebtorCreditorName() {
        return debtorCreditorName;
    }

    public void setDebtorCreditorName(String debtorCreditorName) {
        this.debtorCreditorName = debtorCreditorName;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public String getComplaintNumber() {
        return complaintNumber;
    }

    public void setComplaintNumber(String complaintNumber) {
        this.complaintNumber = complaintNumber;
    }

    public String getDebitCreditAmount() {
        return debitCreditAmount;
    }

    public void setDebitCreditAmount(String debitCreditAmount) {
        this.debitCreditAmount = debitCreditAmount;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public boolean isDomestic() {
        return isDomestic;
    }

    /**
     * The JavaBeans accessor pair isDomestic/setDomestic exposes a bean property named domestic,
     * even though the field itself is named isDomestic. Tools that read fields directly, such as
     * Gson, see the name isDomestic instead.
     */
    public void setDomestic(boolean domestic) {
        isDomestic = domestic;
    }
}
