/*
 * Holds one card entry from a JSON payload that Gson binds field by field, with each
 * @SerializedName giving the exact JSON key. Gson reads and writes the fields directly, so the
 * getters and setters serve only the rest of the app, and nothing here converts or checks a value.
 * Every field is a wrapper or reference type, so a key missing from the JSON leaves its field null
 * rather than zero or false.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JSON key matching is case sensitive. "fwType", "fwNamespace" and "fwStatus" start lower-case
 * while the other keys start upper-case. Renaming a Java field does not change its JSON key as
 * long as its annotation stays.
 */
public class CardForPayment {

    @SerializedName("DueAmount")
    @Expose
    private Double dueAmount;
    @SerializedName("ProductID")
    @Expose
    private Integer productID;
    @SerializedName("ProductTypeID")
    @Expose
    private Integer productTypeID;
    /**
     * The JSON key "ID" maps to the field iD, which is reached through getID and setID.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("IsOwner")
    @Expose
    private Boolean isOwner;
    @SerializedName("CardNumber")
    @Expose
    private String cardNumber;
    /**
     * This field is declared as Object, so Gson picks the runtime type from the JSON token. A
     * string becomes String, a number becomes Double, a boolean becomes Boolean, an object becomes
     * a map and an array becomes a list. Callers must check the type before casting.
     */
    @SerializedName("ProductTypeCategoryCode")
    @Expose
    private Object productTypeCategoryCode;
    @SerializedName("fwType")
    @Expose
    private String fwType;
    /**
     * This is a Double wrapper, so a JSON number such as 1500.75 is stored as-is and a missing key
     * leaves null. Unboxing it into a double without a null check throws NullPointerException.
     */
    @SerializedName("CardBalance")
    @Expose
    private Double cardBalance;
    @SerializedName("SubsystemID")
    @Expose
    private Integer subsystemID;
    @SerializedName("SocialIdentityNumber")
    @Expose
    private String socialIdentityNumber;
    @SerializedName("fwNamespace")
    @Expose
    private String fwNamespace;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * The creation date is kept as the raw JSON string. Nothing here parses it, so callers must
     * convert it themselves.
     */
    @SerializedName("CreateDate")
    @Expose
    private String createDate;
    /**
     * This Boolean wrapper has three states: true, false, or null when the key is absent. The
     * accessors are named getIsSupplementary and getIsOwner, not isSupplementary and isOwner.
     */
    @SerializedName("IsSupplementary")
    @Expose
    private Boolean isSupplementary;
    @SerializedName("SubsystemProductID")
    @Expose
    private Integer subsystemProductID;
    @SerializedName("fwStatus")
    @Expose
    private Integer fwStatus;
    /**
     * This is kept as a String, so when the JSON carries a number Gson stores its text, for
     * example 12 becomes "12".
     */
    @SerializedName("ProductCodeCore")
    @Expose
    private String productCodeCore;
    @SerializedName("IBAN")
    @Expose
    private String iBAN;
    @SerializedName("PrincipalID")
    @Expose
    private Integer principalID;
    @SerializedName("ProductTypeCategoryID")
    @Expose
    private Object productTypeCategoryID;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    @SerializedName("UserID")
    @Expose
    private Integer userID;
    @SerializedName("CustomName")
    @Expose
    private String customName;

    public Double getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(Double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public Integer getProductTypeID() {
        return productTypeID;
    }

    public void setProductTypeID(Integer productTypeID) {
        this.productTypeID = productTypeID;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Object getProductTypeCategoryCode() {
        return productTypeCategoryCode;
    }

    public void setProductTypeCategoryCode(Object productTypeCategoryCode) {
        this.productTypeCategoryCode = productTypeCategoryCode;
    }

    public String getFwType() {
        return fwType;
    }

    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    public Double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(Double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public Integer getSubsystemID() {
        return subsystemID;
    }

    public void setSubsystemID(Integer subsystemID) {
        this.subsystemID = subsystemID;
    }

    public String getSocialIdentityNumber() {
        return socialIdentityNumber;
    }

    public void setSocialIdentityNumber(String socialIdentityNumber) {
        this.socialIdentityNumber = socialIdentityNumber;
    }

    public String getFwNamespace() {
        return fwNamespace;
    }

    public void setFwNamespace(String fwNamespace) {
        this.fwNamespace = fwNamespace;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Boolean getIsSupplementary() {
        return isSupplementary;
    }

    public void setIsSupplementary(Boolean isSupplementary) {
        this.isSupplementary = isSupplementary;
    }

    public Integer getSubsystemProductID() {
        return subsystemProductID;
    }

    public void setSubsystemProductID(Integer subsystemProductID) {
        this.subsystemProductID = subsystemProductID;
    }

    public Integer getFwStatus() {
        return fwStatus;
    }

    public void setFwStatus(Integer fwStatus) {
        this.fwStatus = fwStatus;
    }

    public String getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getIBAN() {
        return iBAN;
    }

    public void setIBAN(String iBAN) {
        this.iBAN = iBAN;
    }

    public Integer getPrincipalID() {
        return principalID;
    }

    public void setPrincipalID(Integer principalID) {
        this.principalID = principalID;
    }

    public Object getProductTypeCategoryID() {
        return productTypeCategoryID;
    }

    public void setProductTypeCategoryID(Object productTypeCategoryID) {
        this.productTypeCategoryID = productTypeCategoryID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public Boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

}
