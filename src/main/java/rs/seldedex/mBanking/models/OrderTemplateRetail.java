/*
 * Holds one retail order template as sixteen fields, two Integer and the rest String, filled from
 * one of two JSON shapes. The JSONArray constructor reads them by fixed position, slots 0 to 15.
 * The JSONObject constructor reads them by key names obtained from StringLookup, and sets a field
 * only when Helper.isValidParameter accepts its key. Both constructors catch JSONException and
 * print it, so a bad value never reaches the caller and the object is left partly filled. The
 * getters and setters read and write the fields with no checks.
 */
package rs.seldedex.mBanking.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class OrderTemplateRetail {
    private String keyColumn;
    private String orderTemplateName;
    /**
     * Integer rather than int, so an ID that neither constructor set stays null, and unboxing it
     * into an int on read throws NullPointerException.
     */
    private Integer orderTemplateID;
    private Integer orderNumber;
    private String debtorName;
    private String currencyCode;
    private String paymentCode;
    private String paymentPurpose;
    private String creditorName;
    private String creditAccount;
    private String creditorModel;
    private String PBO;
    private String orderStatus;
    private String calculationMethod;
    private String address;
    private String locality;

    /**
     * Position is the only link between an array slot and a field, so the order of these calls
     * must match the order in which the sender writes its columns; inserting a slot shifts every
     * later field. Slots 2 and 3 are read with getInt, so a value there that cannot be read as a
     * number throws.
     */
    public OrderTemplateRetail(JSONArray json) {
        
        try {
            setKeyColumn(json.getString(0));
            setOrderTemplateName(json.getString(1));
            setOrderTemplateID(json.getInt(2));
            setOrderNumber(json.getInt(3));
            setDebtorName(json.getString(4));
            setCurrencyCode(json.getString(5));
            setPaymentCode(json.getString(6));
            setPaymentPurpose(json.getString(7));
            setCreditorName(json.getString(8));
            setCreditAccount(json.getString(9));
            setCreditorModel(json.getString(10));
            setPBO(json.getString(11));
            setOrderStatus(json.getString(12));
            setCalculationMethod(json.getString(13));
            setAddress(json.getString(14));
            setLocality(json.getString(15));
        } catch (JSONException e) {
            // A failure stops the sequence at that slot and the constructor still returns
            // normally. For example, if slot 3 cannot be read as a number, keyColumn through
            // orderTemplateID are set and orderNumber through locality stay null.
            e.printStackTrace();
        }
    }

    /**
     * All key names are fetched before any field is read, and each field is then read only if its
     * key passes Helper.isValidParameter, so a missing or rejected key leaves just that field null
     * instead of aborting. A JSONException from a read that passed the check, such as a key whose
     * value getInt cannot convert, still ends the try block and skips every field after it in this
     * order.
     */
    public OrderTemplateRetail(JSONObject json) {
        String localityKey = StringLookup.get(24417);
        String addressKey = StringLookup.get(24418);
        String calculationMethodKey = StringLookup.get(24419);
        String orderStatusKey = StringLookup.get(24420);
        String pboKey = StringLookup.get(24421);
        String creditorModelKey = StringLookup.get(24422);
        String creditAccountKey = StringLookup.get(24423);
        String creditorNameKey = StringLookup.get(24424);
        String paymentPurposeKey = StringLookup.get(24425);
        String paymentCodeKey = StringLookup.get(24426);
        String currencyCodeKey = StringLookup.get(24427);
        String debtorNameKey = StringLookup.get(24428);
        String orderNumberKey = StringLookup.get(24429);
        String orderTemplateIDKey = StringLookup.get(24430);
        String orderTemplateNameKey = StringLookup.get(24431);
        String keyColumnKey = StringLookup.get(24432);
        try{
            // The checks run from keyColumn to locality, the reverse of the lookup order above;
            // each lookup is independent, so the fetch order has no effect on the result.
            if (Helper.isValidParameter(json, keyColumnKey))
                setKeyColumn(json.getString(keyColumnKey));
            if (Helper.isValidParameter(json, orderTemplateNameKey))
                setOrderTemplateName(json.getString(orderTemplateNameKey));
            if (Helper.isValidParameter(json, orderTemplateIDKey))
                setOrderTemplateID(json.getInt(orderTemplateIDKey));
            if (Helper.isValidParameter(json, orderNumberKey))
                setOrderNumber(json.getInt(orderNumberKey));
            if (Helper.isValidParameter(json, debtorNameKey))
                setDebtorName(json.getString(debtorNameKey));
            if (Helper.isValidParameter(json, currencyCodeKey))
                setCurrencyCode(json.getString(currencyCodeKey));
            if (Helper.isValidParameter(json, paymentCodeKey))
                setPaymentCode(json.getString(paymentCodeKey));
            if (Helper.isValidParameter(json, paymentPurposeKey))
                setPaymentPurpose(json.getString(paymentPurposeKey));
            if (Helper.isValidParameter(json, creditorNameKey))
                setCreditorName(json.getString(creditorNameKey));
            if (Helper.isValidParameter(json, creditAccountKey))
                setCreditAccount(json.getString(creditAccountKey));
            if (Helper.isValidParameter(json, creditorModelKey))
                setCreditorModel(json.getString(creditorModelKey));
            if (Helper.isValidParameter(json, pboKey))
                setPBO(json.getString(pboKey));
            if (Helper.isValidParameter(json, orderStatusKey))
                setOrderStatus(json.getString(orderStatusKey));
            if (Helper.isValidParameter(json, calculationMethodKey))
                setCalculationMethod(json.getString(calculationMethodKey));
            if (Helper.isValidParameter(json, addressKey))
                setAddress(json.getString(addressKey));
            // Locality is read last, so it is the field most likely to be left null when an
            // earlier read throws.
            if (Helper.isValidParameter(json, localityKey))
                setLocality(json.getString(localityKey));
        }catch (JSONException je){je.printStackTrace();}
    }

    /**
     * Any getter may return null, because neither constructor fills a field whose slot or key
     * could not be read.
     */
    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getOrderTemplateName() {
        return orderTemplateName;
    }

    public void setOrderTemplateName(String orderTemplateName) {
        this.orderTemplateName = orderTemplateName;
    }

    public Integer getOrderTemplateID() {
        return orderTemplateID;
    }

    public void setOrderTemplateID(Integer orderTemplateID) {
        this.orderTemplateID = orderTemplateID;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(Integer orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDebtorName() {
        return debtorName;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public String getPaymentPurpose() {
        return paymentPurpose;
    }

    public void setPaymentPurpose(String paymentPurpose) {
        this.paymentPurpose = paymentPurpose;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getCreditorModel() {
        return creditorModel;
    }

    public void setCreditorModel(String creditorModel) {
        this.creditorModel = creditorModel;
    }

    public String getPBO() {
        return PBO;
    }

    public void setPBO(String PBO) {
        this.PBO = PBO;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCalculationMethod() {
        return calculationMethod;
    }

    public void setCalculationMethod(String calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }
}
