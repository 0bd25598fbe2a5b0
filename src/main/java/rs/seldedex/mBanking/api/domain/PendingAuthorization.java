/*
 * Describes one order package awaiting authorization as it arrives in JSON: ids, counts, version,
 * amount, currency, state texts and dates. Gson fills the fields through @SerializedName keys, and
 * a fourteen-argument constructor sets them all directly for callers that build instances by hand.
 * There is no logic beyond plain getters and setters.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class PendingAuthorization {
    /**
     * Integer ids, counts and the version are primitives, so a missing key yields 0, which cannot
     * be told apart from a real zero.
     */
    @SerializedName("OrderPackageID")
    private int orderPackageId;
    @SerializedName("CurrencyCode")
    private String currencyCode;
    @SerializedName("PackageName")
    private String packageName;
    @SerializedName("OrderCount")
    private int orderCount;
    /**
     * "Status" and "State" are two separate keys kept in two separate fields; neither is checked
     * against a set of allowed values here.
     */
    @SerializedName("Status")
    private String status;
    /**
     * Stored as text while orderCount is an int, so comparing processed orders to the order count
     * needs parsing first.
     */
    @SerializedName("ProcessedOrders")
    private String processedOrders;
    @SerializedName("IndividualID")
    private int individualId;
    @SerializedName("SignatureCount")
    private int signatureCount;
    /**
     * Dates such as this one and receiveDate are kept as raw strings, with no parsing or time zone
     * handling.
     */
    @SerializedName("LastModification")
    private String lastModification;
    @SerializedName("CompanyIdentityNumber")
    private String companyIdentityNumber;
    /**
     * Unlike the int fields, the amount is a boxed Double, so it is null when missing and must be
     * checked before unboxing.
     */
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("ReceiveDate")
    private String receiveDate;
    /**
     * A primitive int like the other counters; it keeps whatever version the payload sends and is
     * never changed here.
     */
    @SerializedName("PackageVersion")
    private int packageVersion;
    @SerializedName("State")
    private String state;

    /**
     * Parameters follow the field declaration order and are assigned without validation, so null
     * may be passed for any String or for the Double amount.
     */
    public PendingAuthorization(int orderPackageId, String currencyCode, String packageName,
                                int orderCount, String status, String processedOrders,
                                int individualId, int signatureCount, String lastModification,
                                String companyIdentityNumber, Double amount, String receiveDate,
                                int packageVersion, String state) {
        this.orderPackageId = orderPackageId;
        this.currencyCode = currencyCode;
        this.packageName = packageName;
        this.orderCount = orderCount;
        this.status = status;
        this.processedOrders = processedOrders;
        this.individualId = individualId;
        this.signatureCount = signatureCount;
        this.lastModification = lastModification;
        this.companyIdentityNumber = companyIdentityNumber;
        this.amount = amount;
        this.receiveDate = receiveDate;
        this.packageVersion = packageVersion;
        this.state = state;
    }

    public int getOrderPackageId() {
        return orderPackageId;
    }

    public void setOrderPackageId(int orderPackageId) {
        this.orderPackageId = orderPackageId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessedOrders() {
        return processedOrders;
    }

    public void setProcessedOrders(String processedOrders) {
        this.processedOrders = processedOrders;
    }

    public int getIndividualId() {
        return individualId;
    }

    public void setIndividualId(int individualId) {
        this.individualId = individualId;
    }

    public int getSignatureCount() {
        return signatureCount;
    }

    public void setSignatureCount(int signatureCount) {
        this.signatureCount = signatureCount;
    }

    public String getLastModification() {
        return lastModification;
    }

    public void setLastModification(String lastModification) {
        this.lastModification = lastModification;
    }

    public String getCompanyIdentityNumber() {
        return companyIdentityNumber;
    }

    public void setCompanyIdentityNumber(String companyIdentityNumber) {
        this.companyIdentityNumber = companyIdentityNumber;
    }

    /**
     * May return null; assigning it to a double without a check throws NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public int getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(int packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
