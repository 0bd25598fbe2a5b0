/*
 * Holds one payment order row for the corporate payments overview, built from a string-keyed map
 * whose keys come from StringLookup. The constructor copies an entry through its setter only when
 * Helper.isValidParameter accepts it, so entries it rejects leave their fields null. Three show
 * methods derive button visibility from orderType, and for details also from orderNumberCore.
 * getDrawable parses the XML in content to pick a creditor name and a title, then asks
 * TransactionalDetailsDrawableMapper for an icon. Because getDrawable rewrites creditorName,
 * calling it changes what getCreditorName returns afterwards.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.util.TransactionalDetailsDrawableMapper;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

/**
 * Every field is a String or a Double, both serializable, so the whole object can be serialized
 * through this interface.
 */
public class PaymentsOverview implements Serializable {

    public static final String ORDER_TYPE_GIRO = null;
    public static final String ORDER_TYPE_QR = null;
    public static final String ORDER_TYPE_TRAFFIC = null;
    public static final String ORDER_TYPE_INTRA_SAFE = null;
    public static final String ORDER_TYPE_INTRA = null;
    public static final String ORDER_TYPE_INTERNAL = null;
    public static final String ORDER_TYPE_FOREIGN = null;
    public static final String ORDER_TYPE_DOMESTIC = null;
    public static final String ORDER_TYPE_WATERBILL = null;
    public static final String ORDER_TYPE_UTILITY = null;
    public static final String ORDER_TYPE_MUNICIPALITY = null;
    public static final String ORDER_TYPE_MINISTRY = null;
    public static final String ORDER_TYPE_SAVINGS = null;
    public static final String ORDER_TYPE_TREASURY = null;
    public static final String ORDER_TYPE_TAX = null;
    public static final String ORDER_TYPE_CUSTOMS = null;

    // runtime string table setup for this class
    static {
        // A static block runs once when the class is initialized, before any constructor or method
        // of this class runs.
        StringLookup.initializeFields(PaymentsOverview.class, 445);
    }

    /**
     * All of these hold raw strings as they arrive in the map; amounts and dates are not parsed or
     * validated here.
     */
    private String orderId;
    private String transactionId;
    private String receiveDate;
    private String valueDate;
    private String amount;
    private String creditAccount;
    private String orderType;
    private String debitAccount;
    private String status;
    private String ProcessedDateCore;
    private String state;
    private String content;
    private String creditorName;
    private String debtorName;
    private String orderNumberCore;
    private String uetr;

    public String getDebtorName() {
        return debtorName;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public String getOrderNumberCore() {
        return orderNumberCore;
    }

    public void setOrderNumberCore(String orderNumberCore) {
        this.orderNumberCore = orderNumberCore;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    /**
     * Boxed, so null can mean that no debit amount is known; isDebitTransaction treats null as not
     * a debit.
     */
    private Double debitAmount;

    /**
     * Each key is looked up twice, once for the check and once for the get. There is no else
     * branch, so a rejected entry leaves the field at its default null rather than at a
     * placeholder.
     */
    public PaymentsOverview(HashMap<String, String> result){
        if(Helper.isValidParameter(result, StringLookup.lookup(29896))) {
            this.setOrderId(result.get(StringLookup.lookup(29896)));
        }
        if(Helper.isValidParameter(result, StringLookup.lookup(29897))) {
            this.setTransactionId(result.get(StringLookup.lookup(29897)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29898))) {
            this.setReceiveDate(result.get(StringLookup.lookup(29898)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29899))) {
            // orderType drives showRepeatBtn, showDetailsBtn, showPaymentTrackerBtn and
            // getDrawable, so a null orderType affects all four.
            this.setOrderType(result.get(StringLookup.lookup(29899)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29900))) {
            this.setValueDate(result.get(StringLookup.lookup(29900)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29901))) {
            this.setStatus(result.get(StringLookup.lookup(29901)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29902))) {
            this.setCreditAccount(result.get(StringLookup.lookup(29902)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29903))) {
            this.setDebitAccount(result.get(StringLookup.lookup(29903)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29904))) {
            this.setProcessedDateCore(result.get(StringLookup.lookup(29904)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29905))) {
            // content is expected to hold XML text, because getDrawable passes it to
            // XML.toJSONObject.
            this.setContent(result.get(StringLookup.lookup(29905)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29906))) {
            this.setAmount(result.get(StringLookup.lookup(29906)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29907))) {
            this.setCreditorName(result.get(StringLookup.lookup(29907)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29908))) {
            this.setDebtorName(result.get(StringLookup.lookup(29908)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29909))) {
            // showDetailsBtn also needs orderNumberCore to be non-empty, so a missing entry here
            // hides the details button.
            this.setOrderNumberCore(result.get(StringLookup.lookup(29909)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29910))) {
            this.setState(result.get(StringLookup.lookup(29910)));
        }
        if(Helper.isValidParameter(result,StringLookup.lookup(29911))) {
            this.setUetr(result.get(StringLookup.lookup(29911)));
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getValueDate() {
        return valueDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDebitAccount() {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProcessedDateCore() {
        return ProcessedDateCore;
    }

    public void setProcessedDateCore(String processedDateCore) {
        // The field is named ProcessedDateCore with a capital letter, so it differs from the
        // parameter and needs no this prefix.
        ProcessedDateCore = processedDateCore;
    }



    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUetr() {
        return uetr;
    }

    public void setUetr(String uetr) {
        this.uetr = uetr;
    }

    /**
     * Gives true only for a positive debitAmount: null, 0.0 and negative values all give false,
     * while 12.5 gives true.
     */
    public boolean isDebitTransaction() {
        return debitAmount != null && debitAmount > 0;
    }

    /**
     * Gives true when orderType equals none of twelve looked-up type strings. The comparison is
     * case-sensitive, unlike in showDetailsBtn, so a type that differs only in case still shows
     * the button. orderType must be non-null before this call, because equals is invoked on it
     * directly.
     */
    public boolean showRepeatBtn(){
        return !getOrderType().equals(StringLookup.lookup(29937)) && !getOrderType().equals(StringLookup.lookup(29938)) && !getOrderType().equals(StringLookup.lookup(29939)) && !getOrderType().equals(StringLookup.lookup(29940)) && !getOrderType().equals(StringLookup.lookup(29941)) && !getOrderType().equals(StringLookup.lookup(29942)) && !getOrderType().equals(StringLookup.lookup(29943)) && !getOrderType().equals(StringLookup.lookup(29944)) && !getOrderType().equals(StringLookup.lookup(29945)) && !getOrderType().equals(StringLookup.lookup(29946)) && !getOrderType().equals(StringLookup.lookup(29947)) && !getOrderType().equals(StringLookup.lookup(29948));
    }


    /**
     * Needs both a case-insensitive match of orderType against one of sixteen looked-up types and
     * a non-empty orderNumberCore. TextUtils.isEmpty treats null and "" alike, so a matching type
     * with a null orderNumberCore still gives false.
     */
    public boolean showDetailsBtn(){
        // This guard keeps the equalsIgnoreCase calls below from running on null; with no type,
        // the button stays hidden.
        if (orderType == null) {
            return false;
        }
        return (orderType.equalsIgnoreCase(StringLookup.lookup(29920)) || orderType.equalsIgnoreCase(StringLookup.lookup(29921)) || orderType.equalsIgnoreCase(StringLookup.lookup(29922)) || orderType.equalsIgnoreCase(StringLookup.lookup(29923)) || orderType.equalsIgnoreCase(StringLookup.lookup(29924)) || orderType.equalsIgnoreCase(StringLookup.lookup(29925)) || orderType.equalsIgnoreCase(StringLookup.lookup(29926)) || orderType.equalsIgnoreCase(StringLookup.lookup(29927)) || orderType.equalsIgnoreCase(StringLookup.lookup(29928)) || orderType.equalsIgnoreCase(StringLookup.lookup(29929)) || orderType.equalsIgnoreCase(StringLookup.lookup(29930)) || orderType.equalsIgnoreCase(StringLookup.lookup(29931)) || orderType.equalsIgnoreCase(StringLookup.lookup(29932)) || orderType.equalsIgnoreCase(StringLookup.lookup(29933)) || orderType.equalsIgnoreCase(StringLookup.lookup(29934)) || orderType.equalsIgnoreCase(StringLookup.lookup(29935))) && !TextUtils.isEmpty(orderNumberCore);

    }

    public boolean showPaymentTrackerBtn(){

        // A case-insensitive check against a single type. Unlike showDetailsBtn it has no null
        // guard, so orderType must be set before this call.
        return orderType.equalsIgnoreCase(StringLookup.lookup(29936));

    }

    /**
     * Gathers the order type, credit account, creditor name and title, then leaves the choice of
     * Drawable to TransactionalDetailsDrawableMapper.map.
     */
    public Drawable getDrawable() {
        // This default title is used when content is null, when the order type takes the else
        // branch, or when the XML lacks the title key.
        String title = StringLookup.lookup(29912);
        if(content !=null) {
            // XML.toJSONObject turns the XML text into nested JSONObjects, so the getJSONObject
            // chain below follows the element nesting.
            JSONObject xmlContent = XML.toJSONObject(content);
            // The comparison uses equals on getOrderType(), so whenever content is set, orderType
            // must be non-null as well.
            if(!getOrderType().equals(StringLookup.lookup(29913))) {
                // The same four-level path is walked for each has check and each read. Only the
                // last key differs between the creditor-name lookup and the title lookup.
                if (xmlContent.getJSONObject(StringLookup.lookup(29914)).getJSONObject(StringLookup.lookup(29915)).getJSONObject(StringLookup.lookup(29916)).getJSONObject(StringLookup.lookup(29917)).has(StringLookup.lookup(29918))) {
                    // This assigns the creditorName field, not a local variable, so the value the
                    // constructor set is replaced for the rest of the object's life.
                    creditorName = xmlContent.getJSONObject(StringLookup.lookup(29914)).getJSONObject(StringLookup.lookup(29915)).getJSONObject(StringLookup.lookup(29916)).getJSONObject(StringLookup.lookup(29917)).getString(StringLookup.lookup(29918));
                }
                if (xmlContent.getJSONObject(StringLookup.lookup(29914)).getJSONObject(StringLookup.lookup(29915)).getJSONObject(StringLookup.lookup(29916)).getJSONObject(StringLookup.lookup(29917)).has(StringLookup.lookup(29919))) {
                    title = xmlContent.getJSONObject(StringLookup.lookup(29914)).getJSONObject(StringLookup.lookup(29915)).getJSONObject(StringLookup.lookup(29916)).getJSONObject(StringLookup.lookup(29917)).getString(StringLookup.lookup(29919));
                }
            }else{
                // For this one order type, the debtor name is passed to the mapper as the creditor
                // name; a null debtorName makes creditorName null too.
                creditorName = getDebtorName();
            }
        }
        // When content is null, creditorName keeps its current value and title keeps the default
        // from the first line.
        return TransactionalDetailsDrawableMapper.map(orderType, creditAccount, creditorName, title);


    }

}
