/*
 * Holds one predefined order template as Gson maps it from JSON, with each field bound to the key
 * in its SerializedName annotation. It has plain getters and setters and no other logic.
 * predefinedOrdersAccountNumbers collects the account numbers of a list of these objects into a
 * JSONArray.
 */
package rs.seldedex.mBanking.models.PaymentOptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplatesPredefinedOrder implements Serializable {

    /**
     * Numeric identifiers are boxed Integers, so a missing JSON key leaves null instead of 0; code
     * that unboxes them must check for null first.
     */
    @SerializedName("ID")
    @Expose
    private Integer ID;
    @SerializedName("fwType")
    @Expose
    private String fwType;
    @SerializedName("fwNamespace")
    @Expose
    private String fwNamespace;
    @SerializedName("fwStatus")
    @Expose
    private Integer fwStatus;
    @SerializedName("Version")
    @Expose
    private Integer Version;
    /**
     * The only field read elsewhere in the shown code. predefinedOrdersAccountNumbers appends it
     * as is, so a null here becomes a null entry in that array.
     */
    @SerializedName("AccountNumber")
    @Expose
    private String AccountNumber;
    /**
     * Typed as Object, so Gson stores any JSON value here: a map, a list, a String, a Boolean, or
     * a Double for numbers, so 2 becomes 2.0.
     */
    @SerializedName("Content")
    @Expose
    private Object Content;
    /**
     * A Boolean that may be null. Boolean.TRUE.equals(getIsDefault()) reads an absent value as
     * false, while unboxing it throws NullPointerException.
     */
    @SerializedName("IsDefault")
    @Expose
    private Boolean IsDefault;
    @SerializedName("OrderTypeName")
    @Expose
    private String OrderTypeName;
    /**
     * An Integer here, while PredefinedCreditor keeps its PredefinedCreditorID as a String, so
     * linking the two needs a conversion such as String.valueOf.
     */
    @SerializedName("PredefinedCreditorID")
    @Expose
    private Integer PredefinedCreditorID;
    @SerializedName("AccountName")
    @Expose
    private String AccountName;

    /**
     *
     * @return
     * The ID
     */
    public Integer getID() {
        return ID;
    }

    /**
     *
     * @param ID
     * The ID
     */
    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     *
     * @return
     * The fwType
     */
    public String getFwType() {
        return fwType;
    }

    /**
     *
     * @param fwType
     * The fwType
     */
    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    /**
     *
     * @return
     * The fwNamespace
     */
    public String getFwNamespace() {
        return fwNamespace;
    }

    /**
     *
     * @param fwNamespace
     * The fwNamespace
     */
    public void setFwNamespace(String fwNamespace) {
        this.fwNamespace = fwNamespace;
    }

    /**
     *
     * @return
     * The fwStatus
     */
    public Integer getFwStatus() {
        return fwStatus;
    }

    /**
     *
     * @param fwStatus
     * The fwStatus
     */
    public void setFwStatus(Integer fwStatus) {
        this.fwStatus = fwStatus;
    }

    /**
     *
     * @return
     * The Version
     */
    public Integer getVersion() {
        return Version;
    }

    /**
     *
     * @param Version
     * The Version
     */
    public void setVersion(Integer Version) {
        this.Version = Version;
    }

    /**
     *
     * @return
     * The AccountNumber
     */
    public String getAccountNumber() {
        return AccountNumber;
    }

    /**
     *
     * @param AccountNumber
     * The AccountNumber
     */
    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    /**
     *
     * @return
     * The Content
     */
    public Object getContent() {
        return Content;
    }

    /**
     *
     * @param Content
     * The Content
     */
    public void setContent(Object Content) {
        this.Content = Content;
    }

    /**
     *
     * @return
     * The IsDefault
     */
    public Boolean getIsDefault() {
        return IsDefault;
    }

    /**
     *
     * @param IsDefault
     * The IsDefault
     */
    public void setIsDefault(Boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     *
     * @return
     * The OrderTypeName
     */
    public String getOrderTypeName() {
        return OrderTypeName;
    }

    /**
     *
     * @param OrderTypeName
     * The OrderTypeName
     */
    public void setOrderTypeName(String OrderTypeName) {
        this.OrderTypeName = OrderTypeName;
    }

    /**
     *
     * @return
     * The PredefinedCreditorID
     */
    public Integer getPredefinedCreditorID() {
        // Returns the boxed value. Comparing two of these with == compares Integer objects rather
        // than numbers outside the small cached range, so use equals.
        return PredefinedCreditorID;
    }

    /**
     *
     * @param PredefinedCreditorID
     * The PredefinedCreditorID
     */
    public void setPredefinedCreditorID(Integer PredefinedCreditorID) {
        this.PredefinedCreditorID = PredefinedCreditorID;
    }

    /**
     * @return The AccountName
     */
    public String getAccountName() {
        return AccountName;
    }

    /**
     * @param AccountName The AccountName
     */
    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

}
