/*
 * Holds one payment-overview entry built from a string map, keeping the raw XML order content as
 * text. The constructor copies each recognised key into its field only when
 * Helper.isValidParameter accepts it, so absent keys leave fields null. showRepeatBtn and
 * showDetailsBtn decide button visibility from the order type and, for details, the core order
 * number. getDrawable parses the content to choose a creditor name and detail text before passing
 * them to TransactionalDetailsDrawableMapper. Because getDrawable writes creditorName,
 * getCreditorName can return a different value after it runs.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.util.TransactionalDetailsDrawableMapper;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.JSONObject;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class PaymentsOverview implements Serializable {

    public final static String ORDER_TYPE_INTERNAL = null;
    public final static String ORDER_TYPE_TREASURY = null;
    public final static String ORDER_TYPE_GIRO = null;
    public final static String ORDER_TYPE_MINISTRY = null;
    public final static String ORDER_TYPE_WATERBILL = null;
    public final static String ORDER_TYPE_SAVINGS = null;
    public final static String ORDER_TYPE_UTILITY = null;
    public final static String ORDER_TYPE_TRAFFIC = null;
    public final static String ORDER_TYPE_DOMESTIC = null;
    public final static String ORDER_TYPE_FOREIGN = null;
    public final static String ORDER_TYPE_TAX = null;
    public final static String ORDER_TYPE_CUSTOMS = null;
    public final static String ORDER_TYPE_MUNICIPALITY = null;
    public final static String ORDER_TYPE_QR = null;
    public final static String ORDER_TYPE_INTRA = null;

    private String orderId = null;
    private String transactionId = null;
    private String receiveDate = null;
    private String valueDate = null;
    private String amount = null;
    private String creditAccount = null;
    private String creditorName = null;
    private String debitAccount = null;
    private String status;
    private String orderType = null;
    private String ProcessedDateCore;
    /**
     * Raw XML text; getDrawable parses it anew on every call, and the details dialog parses it
     * separately.
     */
    private String content;
    /**
     * Only isDebitTransaction reads this field in the shown code; none of the constructor's map
     * keys sets it.
     */
    private Double debitAmount;
    private String debtorName = null;

    private String orderNumberCore;

    // initializes this class's string constants
    static {
        StringLookup.initFields(PaymentsOverview.class, 147);
    }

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
     * Each of the fourteen looked-up keys maps to one String field, copied unchanged through its
     * setter. There is no parsing or trimming, so dates and amounts stay in whatever text form the
     * map held.
     */
    public PaymentsOverview(HashMap<String, String> item) {
        if (Helper.isValidParameter(item, StringLookup.get(67293))) {
            setOrderId(item.get(StringLookup.get(67293)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67294))) {
            setTransactionId(item.get(StringLookup.get(67294)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67295))) {
            setReceiveDate(item.get(StringLookup.get(67295)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67296))) {
            setOrderType(item.get(StringLookup.get(67296)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67297))) {
            setValueDate(item.get(StringLookup.get(67297)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67298))) {
            setStatus(item.get(StringLookup.get(67298)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67299))) {
            setCreditAccount(item.get(StringLookup.get(67299)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67300))) {
            setDebitAccount(item.get(StringLookup.get(67300)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67301))) {
            setProcessedDateCore(item.get(StringLookup.get(67301)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67302))) {
            setContent(item.get(StringLookup.get(67302)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67303))) {
            setAmount(item.get(StringLookup.get(67303)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67304))) {
            setCreditorName(item.get(StringLookup.get(67304)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67305))) {
            setDebtorName(item.get(StringLookup.get(67305)));
        }
        if (Helper.isValidParameter(item, StringLookup.get(67306))) {
            setOrderNumberCore(item.get(StringLookup.get(67306)));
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
        ProcessedDateCore = processedDateCore;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Only a positive amount counts as a debit. For example, 12.5 gives true, while 0.0, a
     * negative value or null all give false.
     */
    public boolean isDebitTransaction() {
        if (debitAmount != null && debitAmount > 0.00)
            return true;
        else
            return false;
    }

    /**
     * Returns true for every non-null type except the twelve looked-up ones. The match is
     * case-sensitive, unlike showDetailsBtn, so a type that differs only in letter case still
     * shows the button.
     */
    public boolean showRepeatBtn() {
        // Without an order type the repeat has no type to map, so the button stays hidden.
        if (getOrderType() == null) {
            return false;
        }
        return !getOrderType().equals(StringLookup.get(67330))
                && !getOrderType().equals(StringLookup.get(67331))
                && !getOrderType().equals(StringLookup.get(67332))
                && !getOrderType().equals(StringLookup.get(67333))
                && !getOrderType().equals(StringLookup.get(67334))
                && !getOrderType().equals(StringLookup.get(67335))
                && !getOrderType().equals(StringLookup.get(67336))
                && !getOrderType().equals(StringLookup.get(67337))
                && !getOrderType().equals(StringLookup.get(67338))
                && !getOrderType().equals(StringLookup.get(67339))
                && !getOrderType().equals(StringLookup.get(67340))
                && !getOrderType().equals(StringLookup.get(67341));
    }

    public boolean showDetailsBtn() {
        if (orderType == null) {
            return false;
        }

        // True when the type matches none of the fifteen looked-up types, ignoring case; the
        // result negates this, so the details button needs a listed type.
        boolean otCheck = !orderType.equalsIgnoreCase(StringLookup.get(67315)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67316)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67317)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67318)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67319)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67320)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67321)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67322)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67323)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67324)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67325)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67326)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67327)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67328)) &&
                !orderType.equalsIgnoreCase(StringLookup.get(67329));
        // TextUtils.isEmpty treats both null and "" as missing. For example, a listed type with
        // orderNumberCore "" still hides the button.
        boolean onCheck = TextUtils.isEmpty(orderNumberCore);
        // details are shown only for one of the listed order types with a core order number
        return !otCheck && !onCheck;
    }

    /**
     * Builds the drawable for this entry. detailText starts from a looked-up default, and
     * creditAccount and orderType pass through unchanged. When content is null, the current
     * creditorName and the default text go to the mapper.
     */
    public Drawable getDrawable() {
        String detailText = StringLookup.get(67307);
        if (content != null) {
            JSONObject details = XML.toJSONObject(content);
            // The looked-up value is the receiver of equals, so a null orderType counts as a
            // non-match and takes the XML branch.
            if (!StringLookup.get(67308).equals(getOrderType())) {
                // optPath returns null on any missing level, so a partial XML tree leaves
                // creditorName and detailText as they were instead of failing.
                JSONObject node = optPath(details, StringLookup.get(67309), StringLookup.get(67310), StringLookup.get(67311), StringLookup.get(67312));
                if (node != null && node.has(StringLookup.get(67313))) {
                    creditorName = node.getString(StringLookup.get(67313));
                }

                if (node != null && node.has(StringLookup.get(67314))) {
                    detailText = node.getString(StringLookup.get(67314));
                }
            } else {
                // For this order type the other party's name comes from the debtor field,
                // replacing any creditor name set earlier.
                creditorName = getDebtorName();
            }
        }
        return TransactionalDetailsDrawableMapper.map(orderType, creditAccount, creditorName, detailText);
    }

    /**
     * Walks keys one at a time with optJSONObject and returns the last object reached. As soon as
     * one level is missing it returns null. For example, with keys a, b: a missing makes obj null,
     * and the next step returns null. With no keys, obj comes back unchanged.
     */
    private static JSONObject optPath(JSONObject obj, String... keys) {
        for (String key : keys) {
            if (obj == null) {
                return null;
            }
            obj = obj.optJSONObject(key);
        }
        return obj;
    }

}
