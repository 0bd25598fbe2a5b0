/*
 * Carries one offer record whose values Gson fills from JSON through the @SerializedName keys,
 * plus a headerTitle that no annotation names. Gson sets the fields directly, bypassing both
 * constructors and the setters, so a Gson-built object holds only what the JSON contained. The two
 * hand-written constructors build partial objects instead: one holds only a header title, the
 * other only a status code taken from a string map. Every value, numeric-looking ones included, is
 * stored as a String, so any arithmetic happens in callers after parsing.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * All fields default to null and stay so until Gson or a setter assigns them; nothing here checks
 * ranges such as a minimum against a maximum.
 */
public class Offers implements Serializable {

    /**
     * Each annotation fixes the JSON key Gson reads and writes, so renaming a field in Java does
     * not change the wire format, but changing the annotation string does.
     */
    @SerializedName("AmountSliderStep")
    private String AmountSliderStep;
    @SerializedName("CustomerID")
    private String CustomerID;
    @SerializedName("ExtraInsuranceRate")
    private String ExtraInsuranceRate;
    @SerializedName("FeeRate")
    private String FeeRate;
    /**
     * Rates and amounts are strings, so a value like "7.5" must be parsed by the caller, and an
     * empty or non-numeric string passes through unchecked.
     */
    @SerializedName("InterestRate")
    private String InterestRate;
    @SerializedName("MaximumApplicableAmount")
    private String MaximumApplicableAmount;
    @SerializedName("MaximumTenorValue")
    private String MaximumTenorValue;
    @SerializedName("MinimumApplicableAmount")
    private String MinimumApplicableAmount;
    @SerializedName("MinimumFeeAmount")
    private String MinimumFeeAmount;
    @SerializedName("MinimumTenorValue")
    private String MinimumTenorValue;
    @SerializedName("OfferAction")
    private String OfferAction;
    @SerializedName("OfferDate")
    private String OfferDate;
    @SerializedName("OfferName")
    private String OfferName;
    @SerializedName("StandardInsuranceRate")
    private  String StandardInsuranceRate;
    @SerializedName("StatusOfTheOffer")
    private String StatusOfTheOffer;
    @SerializedName("TenorSliderStep")
    private String TenorSliderStep;
    @SerializedName("UniqueIdOfTheOffer")
    private String UniqueIdOfTheOffer;
    @SerializedName("PersonalizedOfferDescription")
    private String personalizedOfferDescription;
    @SerializedName("StatusCode")
    private String statusCode;
    @SerializedName("MaximumInstalmentAmount")
    private String maximumInstalmentAmount;
    @SerializedName("ShortOfferDescription")
    private String shortOfferDescription;
    @SerializedName("ProductCodeCore")
    private String productCodeCore;
    @SerializedName("ProductFamily")
    private String productFamily;
    @SerializedName("ESignTransactionID")
    private String  eSignTransactionID;
    @SerializedName("FeProcessID")
    private String feProcessId;
    /**
     * Has no annotation, so under Gson's default naming it maps to a JSON key equal to the field
     * name; in this class it is set by the String constructor or setHeaderTitle.
     */
    private String headerTitle;

    /**
     * Builds an object carrying only headerTitle; every offer getter on it returns null.
     */
    public Offers(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * Copies only the status code out of the map, and only when Helper.isValidParameter accepts
     * its key; every other field, headerTitle included, stays null.
     */
    public Offers(HashMap<String, String> response) {
        if (Helper.isValidParameter(response, StringLookup.get(65228))) {
            setStatusCode(response.get(StringLookup.get(65228)));
        }
    }

    public String getStandardInsuranceRate() {
        return StandardInsuranceRate;
    }

    /**
     * The capitalised fields differ from these parameters only in case, which is why the
     * assignment needs no this.
     */
    public void setStandardInsuranceRate(String standardInsuranceRate) {
        StandardInsuranceRate = standardInsuranceRate;
    }

    public String getStatusOfTheOffer() {
        return StatusOfTheOffer;
    }

    public void setStatusOfTheOffer(String statusOfTheOffer) {
        StatusOfTheOffer = statusOfTheOffer;
    }

    public String getMaximumApplicableAmount() {
        return MaximumApplicableAmount;
    }

    public void setMaximumApplicableAmount(String maximumApplicableAmount) {
        MaximumApplicableAmount = maximumApplicableAmount;
    }

    public String getOfferName() {
        return OfferName;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }

    public String getFeeRate() {
        return FeeRate;
    }

    public void setFeeRate(String feeRate) {
        FeeRate = feeRate;
    }

    public String getMinimumTenorValue() {
        return MinimumTenorValue;
    }

    public void setMinimumTenorValue(String minimumTenorValue) {
        MinimumTenorValue = minimumTenorValue;
    }

    public String getMinimumApplicableAmount() {
        return MinimumApplicableAmount;
    }

    public void setMinimumApplicableAmount(String minimumApplicableAmount) {
        MinimumApplicableAmount = minimumApplicableAmount;
    }

    public String getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(String interestRate) {
        InterestRate = interestRate;
    }

    public String getAmountSliderStep() {
        return AmountSliderStep;
    }

    public void setAmountSliderStep(String amountSliderStep) {
        AmountSliderStep = amountSliderStep;
    }

    public String getMaximumTenorValue() {
        return MaximumTenorValue;
    }

    public void setMaximumTenorValue(String maximumTenorValue) {
        MaximumTenorValue = maximumTenorValue;
    }

    public String getMinimumFeeAmount() {
        return MinimumFeeAmount;
    }

    public void setMinimumFeeAmount(String minimumFeeAmount) {
        MinimumFeeAmount = minimumFeeAmount;
    }

    public String getTenorSliderStep() {
        return TenorSliderStep;
    }

    public void setTenorSliderStep(String tenorSliderStep) {
        TenorSliderStep = tenorSliderStep;
    }

    public String getExtraInsuranceRate() {
        return ExtraInsuranceRate;
    }

    public void setExtraInsuranceRate(String extraInsuranceRate) {
        ExtraInsuranceRate = extraInsuranceRate;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getOfferAction() {
        return OfferAction;
    }

    public void setOfferAction(String offerAction) {
        OfferAction = offerAction;
    }

    public String getUniqueIdOfTheOffer() {
        return UniqueIdOfTheOffer;
    }

    public void setUniqueIdOfTheOffer(String uniqueIdOfTheOffer) {
        UniqueIdOfTheOffer = uniqueIdOfTheOffer;
    }

    public String getOfferDate() {
        return OfferDate;
    }

    public void setOfferDate(String offerDate) {
        OfferDate = offerDate;
    }

    /**
     * Returns null for objects built by the map constructor, since only the String constructor
     * sets it.
     */
    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getPersonalizedOfferDescription() {
        return personalizedOfferDescription;
    }

    public void setPersonalizedOfferDescription(String personalizedOfferDescription) {
        this.personalizedOfferDescription = personalizedOfferDescription;
    }

    /**
     * Set either by the map constructor or by Gson; when the map lacked an accepted key it remains
     * null.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMaximumInstalmentAmount() {
        return maximumInstalmentAmount;
    }

    public void setMaximumInstalmentAmount(String maximumInstalmentAmount) {
        this.maximumInstalmentAmount = maximumInstalmentAmount;
    }

    public String getShortOfferDescription() {
        return shortOfferDescription;
    }

    public void setShortOfferDescription(String shortOfferDescription) {
        this.shortOfferDescription = shortOfferDescription;
    }

    public String getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getProductFamily() {
        return productFamily;
    }

    public void setProductFamily(String productFamily) {
        this.productFamily = productFamily;
    }

    /**
     * Returns whatever Gson or seteSignTransactionID stored; nothing ties it to other fields.
     */
    public String geteSignTransactionID() {
        return eSignTransactionID;
    }

    public void seteSignTransactionID(String eSignTransactionID) {
        this.eSignTransactionID = eSignTransactionID;
    }

    public String getFeProcessId() {
        return feProcessId;
    }

    /**
     * Like every setter in this class, assigns directly with no parsing or validation.
     */
    public void setFeProcessId(String feProcessId) {
        this.feProcessId = feProcessId;
    }
}
