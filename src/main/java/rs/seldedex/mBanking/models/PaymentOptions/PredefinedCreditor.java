/*
 * Carries one predefined creditor template as Gson maps it from JSON, with each field bound to the
 * key named in its SerializedName annotation. Apart from plain accessors, toJson builds a small
 * org.json object holding only the creditor name, custom name and predefined creditor ID, under
 * keys from StringLookup. Most identifiers are kept as strings. ID, fwStatus and Version are boxed
 * integers and IsDefault is a boxed boolean, so any of these can be null when its key is missing.
 */
package rs.seldedex.mBanking.models.PaymentOptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

public class PredefinedCreditor implements Serializable {

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a
     * list for an array, a String, a Boolean, or a Double for any number, so 5 arrives as 5.0.
     */
    @SerializedName("Content")
    @Expose
    private Object Content;
    /**
     * Stored as text. It is assigned through the method named OrderTypeID below, since there is no
     * setOrderTypeID.
     */
    @SerializedName("OrderTypeID")
    @Expose
    private String OrderTypeID;
    @SerializedName("UserID")
    @Expose
    private String UserID;
    @SerializedName("AccountNumber")
    @Expose
    private String AccountNumber;
    @SerializedName("CreditorName")
    @Expose
    private String CreditorName;
    @SerializedName("Locality")
    @Expose
    private String Locality;
    /**
     * The fw-prefixed fields and Version are only carried and exposed here; no method in this
     * class reads them.
     */
    @SerializedName("fwType")
    @Expose
    private String fwType;
    @SerializedName("TemplateName")
    @Expose
    private String TemplateName;
    @SerializedName("CustomName")
    @Expose
    private String CustomName;
    /**
     * Held as a String, whereas TemplatesPredefinedOrder holds its PredefinedCreditorID as an
     * Integer, so matching an order to this creditor needs a conversion between the two.
     */
    @SerializedName("PredefinedCreditorID")
    @Expose
    private String PredefinedCreditorID;
    /**
     * Boxed, so a missing or null JSON value stays null rather than 0; unboxing getID() into an
     * int then throws NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer ID;
    /**
     * Boxed like ID, so getIsDefault() may return null and a test such as if (getIsDefault())
     * throws when the key was absent. Boolean.TRUE.equals(getIsDefault()) treats null as false.
     */
    @SerializedName("IsDefault")
    @Expose
    private Boolean IsDefault;
    @SerializedName("AccountName")
    @Expose
    private String AccountName;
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
     * The two template IDs are strings with plain accessors; nothing in this class ties them to
     * each other or to ID.
     */
    @SerializedName("UserOrderTemplateDetailID")
    @Expose
    private String UserOrderTemplateDetailID;
    @SerializedName("UserOrderTemplateID")
    @Expose
    private String UserOrderTemplateID;
    @SerializedName("OrderTypeName")
    @Expose
    private String OrderTypeName;
    @SerializedName("OrderTypeCode")
    @Expose
    private String OrderTypeCode;

    @SerializedName("TemplateTypeName")
    @Expose
    private String TemplateTypeName;
    @SerializedName("TemplateTypeCode")
    @Expose
    private String TemplateTypeCode;


    /**
     * @return The CreditorName
     */
    public String getCreditorName() {
        return CreditorName;
    }

    /**
     * @param CreditorName The CreditorName
     */
    public void setCreditorName(String CreditorName) {
        this.CreditorName = CreditorName;
    }

    /**
     * @return The UserOrderTemplateDetailID
     */
    public String getUserOrderTemplateDetailID() {
        return UserOrderTemplateDetailID;
    }

    /**
     * @param UserOrderTemplateDetailID The UserOrderTemplateDetailID
     */
    public void setUserOrderTemplateDetailID(String UserOrderTemplateDetailID) {
        this.UserOrderTemplateDetailID = UserOrderTemplateDetailID;
    }

    /**
     * @return The UserOrderTemplateID
     */
    public String getUserOrderTemplateID() {
        return UserOrderTemplateID;
    }

    /**
     * @param UserOrderTemplateID The UserOrderTemplateID
     */
    public void setUserOrderTemplateID(String UserOrderTemplateID) {
        this.UserOrderTemplateID = UserOrderTemplateID;
    }

    /**
     * @return The AccountNumber
     */
    public String getAccountNumber() {
        // AccountNumber is returned exactly as received; it is neither validated nor formatted
        // here.
        return AccountNumber;
    }

    /**
     * @param AccountNumber The AccountNumber
     */
    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    /**
     * @return The Locality
     */
    public String getLocality() {
        return Locality;
    }

    /**
     * @param Locality The Locality
     */
    public void setLocality(String Locality) {
        this.Locality = Locality;
    }

    /**
     * @return The PredefinedCreditorID
     */
    public String getPredefinedCreditorID() {
        return PredefinedCreditorID;
    }

    /**
     * @param PredefinedCreditorID The PredefinedCreditorID
     */
    public void setPredefinedCreditorID(String PredefinedCreditorID) {
        this.PredefinedCreditorID = PredefinedCreditorID;
    }

    /**
     * @return The CustomName
     */
    public String getCustomName() {
        return CustomName;
    }

    /**
     * @param CustomName The CustomName
     */
    public void setCustomName(String CustomName) {
        this.CustomName = CustomName;
    }

    /**
     * Builds a new JSONObject on each call, so changes to the result do not touch this creditor.
     */
    public JSONObject toJson(){
        JSONObject object = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key instead of storing null, so a
            // creditor with only a creditor name set yields an object with one entry.
            object.put(StringLookup.get(85512), getCreditorName());
            object.put(StringLookup.get(85513), getCustomName());
            // Only these three fields are written; template, account and order type data are left
            // out.
            object.put(StringLookup.get(85514), getPredefinedCreditorID());
        }catch (JSONException ex){

        }
        // If any put throws JSONException, the object is returned with the entries put before it,
        // so callers always receive a non-null object.
        return object;
    }

    /**
     * @return The TemplateName
     */
    public String getTemplateName() {
        return TemplateName;
    }

    /**
     * @param TemplateName The TemplateName
     */
    public void setTemplateName(String TemplateName) {
        this.TemplateName = TemplateName;
    }

    /**
     * @return The UserID
     */
    public String getUserID() {
        return UserID;
    }

    /**
     * @param UserID The UserID
     */
    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    /**
     * @return The OrderTypeID
     */
    public String getOrderTypeID() {
        return OrderTypeID;
    }

    /**
     * @param OrderTypeID The OrderTypeID
     */
    public void OrderTypeID(String OrderTypeID) {
        this.OrderTypeID = OrderTypeID;
    }

    /**
     * @return The ID
     */
    public Integer getID() {
        return ID;
    }

    /**
     * @param ID The ID
     */
    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * @return The fwType
     */
    public String getFwType() {
        return fwType;
    }

    /**
     * @param fwType The fwType
     */
    public void setFwType(String fwType) {
        this.fwType = fwType;
    }

    /**
     * @return The fwNamespace
     */
    public String getFwNamespace() {
        return fwNamespace;
    }

    /**
     * @param fwNamespace The fwNamespace
     */
    public void setFwNamespace(String fwNamespace) {
        this.fwNamespace = fwNamespace;
    }

    /**
     * @return The fwStatus
     */
    public Integer getFwStatus() {
        return fwStatus;
    }

    /**
     * @param fwStatus The fwStatus
     */
    public void setFwStatus(Integer fwStatus) {
        this.fwStatus = fwStatus;
    }

    /**
     * @return The Version
     */
    public Integer getVersion() {
        return Version;
    }

    /**
     * @param Version The Version
     */
    public void setVersion(Integer Version) {
        this.Version = Version;
    }

    /**
     * @return The Content
     */
    public Object getContent() {
        // Returns the same object Gson stored, not a copy, so changing a returned map changes this
        // creditor's content.
        return Content;
    }

    /**
     * @param Content The Content
     */
    public void setContent(Object Content) {
        this.Content = Content;
    }

    /**
     * @return The IsDefault
     */
    public Boolean getIsDefault() {
        return IsDefault;
    }

    /**
     * @param IsDefault The IsDefault
     */
    public void setIsDefault(Boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     * @return The OrderTypeName
     */
    public String getOrderTypeName() {
        return OrderTypeName;
    }

    /**
     * @param OrderTypeName The OrderTypeName
     */
    public void setOrderTypeName(String OrderTypeName) {
        this.OrderTypeName = OrderTypeName;
    }

    /**
     * @return The OrderTypeCode
     */
    public String getOrderTypeCode() {
        return OrderTypeCode;
    }

    /**
     * @param OrderTypeCode The OrderTypeCode
     */
    public void setOrderTypeCode(String OrderTypeCode) {
        this.OrderTypeCode = OrderTypeCode;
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

    /**
     * @return The TemplateTypeName
     */
    public String getTemplateTypeName() {
        return TemplateTypeName;
    }

    /**
     * @param TemplateTypeName The TemplateTypeName
     */
    public void setTemplateTypeName(String TemplateTypeName) {
        this.TemplateTypeName = TemplateTypeName;
    }

    /**
     * @return The TemplateTypeCode
     */
    public String getTemplateTypeCode() {
        return TemplateTypeCode;
    }

    /**
     * @param TemplateTypeCode The TemplateTypeCode
     */
    public void setTemplateTypeCode(String TemplateTypeCode) {
        this.TemplateTypeCode = TemplateTypeCode;
    }


}
