/*
 * Mutable record for one account transaction row, filled through setters. Several getters fall
 * back to default strings instead of returning null. Amounts decide whether the row is a debit and
 * which total to show. The order type and value1 decide which action buttons appear, and
 * getDrawable picks an icon through the drawable mapper. TransactionsAdapter reads the order type,
 * valueDate and value3 to group rows by year, and toggles the selected flag.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.util.TransactionalDetailsDrawableMapper;

import static StringLookup.StringLookup.classVerification;
import static StringLookup.StringLookup.lookup;

public class TransactionsEntry {

    public static final String ORDER_TYPE_DOMESTIC = null;
    public static final String ORDER_TYPE_UTILITY = null;
    public static final String ORDER_TYPE_INTRA = null;
    public static final String ORDER_TYPE_FOREIGN = null;
    public static final String ORDER_TYPE_TREASURY = null;

    /**
     * Compared against fixed strings to choose the date source in the adapter's header grouping
     * and to decide button visibility.
     */
    private String orderType;
    private String description;
    private String value1;
    private String value2;
    /**
     * For most order types the adapter parses this with TransactionsAdapter.DATE_FORMAT to find
     * the year.
     */
    private String value3;
    private String value4;
    private String currencyCode;
    private Date valueDate;
    private Double debitAmount;
    private Double creditAmount;
    private Double originalCurrencyAmount;
    private String originalCurrencyCode;
    private String otherFee;
    /**
     * Set only through setSelected; the adapter keeps at most one entry selected.
     */
    private boolean selected;

    private String transactionType;
    private String cardNumber;
    private String transactionId;
    private String disputable;
    private String orderId;
    private String paymentOrder;
    private String creditAccount;

    public TransactionsEntry() {
        selected = false;
    }

    static {
        classVerification(TransactionsEntry.class, 391);
    }

    /**
     * Calendar months start at 0, so month 1 is February: TransactionsEntry(2023) gets 1 February
     * 2023 with the current time of day. Only valueDate is set here.
     */
    public TransactionsEntry(final int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, 1, 1);
        valueDate = c.getTime();
    }

    public Date getValueDate() {
        return valueDate;
    }

    public void setValueDate(final Date valueDate) {
        this.valueDate = valueDate;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrencyCode() {
        // Returns a lookup default instead of null when no currency was set.
        if (currencyCode != null) {
            return currencyCode;
        }
        return lookup(55309);
    }

    public Double getDebitAmount() {
        return debitAmount;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDebitTransaction() {
        // A null, zero or negative debit counts as a credit; for example debit 0.0 with credit
        // 50.0 is not a debit.
        return debitAmount != null && debitAmount > 0;
    }

    public Double getTotalAmount() {
        // Can return null when the entry is not a debit and creditAmount was never set.
        return isDebitTransaction() ? debitAmount : creditAmount;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setDebitAmount(Double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public void setCreditAmount(Double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public Double getOriginalCurrencyAmount() {
        return originalCurrencyAmount;
    }

    public void setOriginalCurrencyAmount(Double originalCurrencyAmount) {
        this.originalCurrencyAmount = originalCurrencyAmount;
    }

    public String getOriginalCurrencyCode() {
        // An empty or null original code falls back to getCurrencyCode, which in turn falls back
        // to its default, so the result is never null.
        return TextUtils.isEmpty(originalCurrencyCode) ? getCurrencyCode() : originalCurrencyCode;
    }

    public void setOriginalCurrencyCode(String originalCurrencyCode) {
        this.originalCurrencyCode = originalCurrencyCode;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        // Never returns null; an unset value4 yields a lookup default string.
        if(value4 != null) {
            return value4;
        }
        return lookup(55311);
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public boolean showDetailsBtn() {
        // With no order type, no details button is shown.
        if (null == orderType) {
            return false;
        }

        // The match ignores case, and all five accepted types are still rejected when value1 is
        // empty.
        boolean isOrderTypeTransaction = orderType.equalsIgnoreCase(lookup(55312))
                || orderType.equalsIgnoreCase(lookup(55313))
                || orderType.equalsIgnoreCase(lookup(55314))
                || orderType.equalsIgnoreCase(lookup(55315))
                || orderType.equalsIgnoreCase(lookup(55316));
        return isOrderTypeTransaction && !TextUtils.isEmpty(value1);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public boolean showRepeatBtn() {
        // Unlike showDetailsBtn, this compares case-sensitively and needs a non-null order type.
        return !(getOrderType().equals(lookup(55317)) || getOrderType().equals(lookup(55318)));
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getDisputable() {
        return disputable;
    }

    public void setDisputable(String disputable) {
        this.disputable = disputable;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Drawable getDrawable() {
        String defaulString = lookup(55310);
        // Passes value4 as the label unless it equals the lookup(55310) default, in which case the
        // description is used; the same default is also handed to the mapper.
        return TransactionalDetailsDrawableMapper.map(transactionType, getValue1(), getValue4() != null && !getValue4().equals(defaulString) ? getValue4() : getDescription(), defaulString);
    }
}
