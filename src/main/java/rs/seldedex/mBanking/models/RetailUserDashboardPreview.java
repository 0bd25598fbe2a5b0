/*
 * Holds one dashboard product entry read from JSON by Gson, with every value kept as a String.
 * Each getter checks its field, and if the field is null it fetches a fallback string from
 * StringLookup by a fixed numeric id and stores it back. Later reads then return that stored value
 * without another lookup. Setters write straight through, so callers see either the payload value,
 * a set value, or the stored fallback.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import StringLookup.StringLookup;

public class RetailUserDashboardPreview {

    /**
     * The SerializedName string decides which JSON key fills this field, so it must match the
     * payload exactly. Renaming the Java field does not change what Gson reads. Expose only
     * matters when the Gson instance is built to exclude fields without that annotation.
     */
    @SerializedName("IndividualID")
    @Expose
    private String kIndividualID;
    @SerializedName("ProductType")
    @Expose
    private String kProductType;
    @SerializedName("Alias")
    @Expose
    private String kAlias;
    @SerializedName("AvailableBalance")
    @Expose
    private String kAvailableBalance;
    @SerializedName("ReservedAmount")
    @Expose
    private String kReservedAmount;
    @SerializedName("ProductCoreID")
    @Expose
    private String kProductCoreID;
    @SerializedName("UsedAmount")
    @Expose
    private String kUsedAmount;
    /**
     * Authorised and UseDashboardGraph are plain strings rather than booleans, so any flag parsing
     * happens in the callers.
     */
    @SerializedName("Authorised")
    @Expose
    private String kAuthorised;
    @SerializedName("UseDashboardGraph")
    @Expose
    private String kUseDashboardGraph;
    @SerializedName("CurrencyCode")
    @Expose
    private String kCurrencyCode;
    @SerializedName("CurrencyCodeAlpha")
    @Expose
    private String kCurrencyCodeAlpha;
    @SerializedName("ProductCodeCore")
    @Expose
    private String kProductCodeCore;


    public String getIndividualID() {
        // The fallback is written into the field, so the getter changes the object's state. A
        // later toJson call would then emit the fallback text instead of omitting the value.
        if (kIndividualID == null)
            kIndividualID = StringLookup.get(26969);
        return kIndividualID;
    }

    public void setIndividualID(String individualID) {
        // Setting null does not clear the value for readers, because the next getIndividualID call
        // replaces null with the StringLookup fallback. The other setters in this class behave the
        // same way.
        this.kIndividualID = individualID;
    }

    public String getProductType() {
        if (kProductType == null)
            kProductType = StringLookup.get(26972);
        return kProductType;
    }

    public void setProductType(String productType) {
        this.kProductType = productType;
    }

    public String getAlias() {
        if (kAlias == null)
            kAlias = StringLookup.get(26964);
        return kAlias;
    }

    public void setAlias(String alias) {
        this.kAlias = alias;
    }

    public String getAvailableBalance() {
        // The balance and amount fields stay text, so converting them to numbers, and handling the
        // fallback text, is left to the code that reads them.
        if (kAvailableBalance == null)
            kAvailableBalance = StringLookup.get(26966);
        return kAvailableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.kAvailableBalance = availableBalance;
    }

    public String getReservedAmount() {
        if (kReservedAmount == null)
            kReservedAmount = StringLookup.get(26973);
        return kReservedAmount;
    }

    public void setReservedAmount(String reservedAmount) {
        this.kReservedAmount = reservedAmount;
    }

    public String getProductCoreID() {
        if (kProductCoreID == null)
            kProductCoreID = StringLookup.get(26971);
        return kProductCoreID;
    }

    public void setProductCoreID(String productCoreID) {
        this.kProductCoreID = productCoreID;
    }

    public String getUsedAmount() {
        if (kUsedAmount == null)
            kUsedAmount = StringLookup.get(26975);
        return kUsedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.kUsedAmount = usedAmount;
    }

    public String getAuthorised() {
        if (kAuthorised == null)
            kAuthorised = StringLookup.get(26965);
        return kAuthorised;
    }

    public void setAuthorised(String authorised) {
        this.kAuthorised = authorised;
    }

    public String getUseDashboardGraph() {
        if (kUseDashboardGraph == null)
            kUseDashboardGraph = StringLookup.get(26974);
        return kUseDashboardGraph;
    }

    public void setUseDashboardGraph(String useDashboardGraph) {
        this.kUseDashboardGraph = useDashboardGraph;
    }

    public String getCurrencyCode() {
        if (kCurrencyCode == null)
            kCurrencyCode = StringLookup.get(26967);
        return kCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.kCurrencyCode = currencyCode;
    }

    public String getCurrencyCodeAlpha() {
        if (kCurrencyCodeAlpha == null)
            kCurrencyCodeAlpha = StringLookup.get(26968);
        return kCurrencyCodeAlpha;
    }

    public void setCurrencyCodeAlpha(String currencyCodeAlpha) {
        this.kCurrencyCodeAlpha = currencyCodeAlpha;
    }

    public String getProductCodeCore() {
        // No setter exists for this field in this class, so its value comes only from
        // deserialization or from this lookup fallback.
        if (kProductCodeCore == null)
            kProductCodeCore = StringLookup.get(26970);
        return kProductCodeCore;
    }

}
