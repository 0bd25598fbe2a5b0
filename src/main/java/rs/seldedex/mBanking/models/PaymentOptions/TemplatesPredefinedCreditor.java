package rs.seldedex.mBanking.models.PaymentOptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the creditor half of a template pair. It is not the same type as
 * PredefinedCreditor: UserID is an Integer here, a String there.
 */
public class TemplatesPredefinedCreditor implements Serializable{

    /**
     * Boxed fields stay null when the JSON omits them, so unboxing them throws
     * NullPointerException.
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
    @SerializedName("CustomName")
    @Expose
    private String CustomName;
    @SerializedName("CreditorName")
    @Expose
    private String CreditorName;
    /**
     * Locality and Address are Object here, while PredefinedCreditor types Locality as String.
     * Callers must check the runtime type. Whatever value Gson stores must be Serializable for
     * Java serialization to succeed.
     */
    @SerializedName("Locality")
    @Expose
    private Object Locality;
    @SerializedName("Address")
    @Expose
    private Object Address;
    /**
     * Kept as a String, so any text the server sends is stored without parsing.
     */
    @SerializedName("CountryCodeCore")
    @Expose
    private String CountryCodeCore;
    @SerializedName("UserID")
    @Expose
    private Integer UserID;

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
     * The CustomName
     */
    public String getCustomName() {
        return CustomName;
    }

    /**
     *
     * @param CustomName
     * The CustomName
     */
    public void setCustomName(String CustomName) {
        this.CustomName = CustomName;
    }

    /**
     *
     * @return
     * The CreditorName
     */
    public String getCreditorName() {
        return CreditorName;
    }

    /**
     *
     * @param CreditorName
     * The CreditorName
     */
    public void setCreditorName(String CreditorName) {
        this.CreditorName = CreditorName;
    }

    /**
     *
     * @return
     * The Locality
     */
    public Object getLocality() {
        return Locality;
    }

    /**
     *
     * @param Locality
     * The Locality
     */
    public void setLocality(Object Locality) {
        this.Locality = Locality;
    }

    /**
     *
     * @return
     * The Address
     */
    public Object getAddress() {
        return Address;
    }

    /**
     *
     * @param Address
     * The Address
     */
    public void setAddress(Object Address) {
        this.Address = Address;
    }

    /**
     *
     * @return
     * The CountryCodeCore
     */
    public String getCountryCodeCore() {
        return CountryCodeCore;
    }

    /**
     *
     * @param CountryCodeCore
     * The CountryCodeCore
     */
    public void setCountryCodeCore(String CountryCodeCore) {
        this.CountryCodeCore = CountryCodeCore;
    }

    /**
     *
     * @return
     * The UserID
     */
    public Integer getUserID() {
        return UserID;
    }

    /**
     *
     * @param UserID
     * The UserID
     */
    public void setUserID(Integer UserID) {
        this.UserID = UserID;
    }

}
