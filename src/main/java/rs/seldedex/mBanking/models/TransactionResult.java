/*
 * Builds one transaction outcome from a string-to-string map, typically a parsed response. For
 * each field, a map key is fetched from StringLookup by numeric id, and the value is copied only
 * when Helper.isValidParameter accepts that key for the map. Otherwise the field stays null. Only
 * the value date and the amount are converted: the date through a SimpleDateFormat whose pattern
 * also comes from StringLookup, and the amount through Double.parseDouble. A failure in either
 * conversion is reported and swallowed, so construction always continues with the remaining keys.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TransactionResult {
    private String keyColumn;
    private String orderID;
    private String orderName;
    private String orderNumberCore;
    private String errorCode;
    /**
     * Null when the key is absent, rejected by Helper.isValidParameter, or unparseable with the
     * looked-up pattern.
     */
    private Date valueDate;
    private String specificErrorCode;
    private String debitCreditAccount;
    private String coreMessage;
    private String debitCurrencyCode;
    private String creditorName;
    private String errorDescription;
    private String exchangeRate;
    /**
     * A boxed Double, so null means the amount was missing or unparseable, which is distinct from
     * a real 0.0.
     */
    private Double amount;

    /**
     * Each key is looked up and checked on its own, so the order of the blocks does not change the
     * result. The amount key is fetched first but used only in the middle of the constructor.
     */
    public TransactionResult(HashMap<String, String> result) {
        String amount_ = StringLookup.get(93953);
        // A new formatter is made for each construction, so no SimpleDateFormat instance is shared
        // between objects or threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(93954));
        String keyColumnS = StringLookup.get(93955);
        if (Helper.isValidParameter(result, keyColumnS))
            setKeyColumn(result.get(keyColumnS));
        String orderIDS = StringLookup.get(93956);
        if (Helper.isValidParameter(result, orderIDS))
            setOrderID(result.get(orderIDS));
        String orderNameS = StringLookup.get(93957);
        if (Helper.isValidParameter(result, orderNameS))
            setOrderName(result.get(orderNameS));
        String orderNumberCoreS = StringLookup.get(93958);
        if (Helper.isValidParameter(result, orderNumberCoreS))
            setOrderNumberCore(result.get(orderNumberCoreS));
        String errorCodeS = StringLookup.get(93959);
        if (Helper.isValidParameter(result, errorCodeS))
            setErrorCode(result.get(errorCodeS));

        String valueDateS = StringLookup.get(93960);
        if (Helper.isValidParameter(result, valueDateS)) {
            // DateFormat.parse(String) reads from the start of the text and may ignore trailing
            // characters. As a result, text with extra characters after a valid date can still
            // yield a Date.
            try {
                setValueDate(dateFormat.parse(result.get(valueDateS)));
            } catch (ParseException e) {
                // The ParseException is logged through Helper.logError with a looked-up message
                // and not rethrown, so valueDate stays null and the later fields are still filled.
                Helper.logError(StringLookup.get(93961), e);
            }
        }

        String specificErrorCodeS = StringLookup.get(93962);
        if (Helper.isValidParameter(result, specificErrorCodeS))
            setSpecificErrorCode(result.get(specificErrorCodeS));

        String debitCreditAccountS = StringLookup.get(93963);
        if (Helper.isValidParameter(result, debitCreditAccountS))
            setDebitCreditAccount(result.get(debitCreditAccountS));

        String coreMessageS = StringLookup.get(93964);
        if (Helper.isValidParameter(result, coreMessageS))
            setCoreMessage(result.get(coreMessageS));

        // The catch covers any exception from Double.parseDouble. For example, "1250.5" becomes
        // 1250.5, while "1.250,50" throws NumberFormatException, is printed, and leaves amount
        // null.
        try {
            if (Helper.isValidParameter(result, amount_))
                setAmount(Double.parseDouble(result.get(amount_)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String debitCurrencyCodeS = StringLookup.get(93965);
        if (Helper.isValidParameter(result, debitCurrencyCodeS))
            setDebitCurrencyCode(result.get(debitCurrencyCodeS));

        String creditorNameS = StringLookup.get(93966);
        if (Helper.isValidParameter(result, creditorNameS))
            setCreditorName(result.get(creditorNameS));

        String errorDescriptionS = StringLookup.get(93967);
        if (Helper.isValidParameter(result, errorDescriptionS))
            setErrorDescription(result.get(errorDescriptionS));

        String exchangeRateS = StringLookup.get(93968);
        // The exchange rate is kept as raw text. No numeric parsing happens here, so its format is
        // whatever the map held.
        if (Helper.isValidParameter(result, exchangeRateS))
            setExchangeRate(result.get(exchangeRateS));
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderNumberCore() {
        return orderNumberCore;
    }

    public void setOrderNumberCore(String orderNumberCore) {
        this.orderNumberCore = orderNumberCore;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Date getValueDate() {
        return valueDate;
    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    public String getSpecificErrorCode() {
        return specificErrorCode;
    }

    public void setSpecificErrorCode(String specificErrorCode) {
        this.specificErrorCode = specificErrorCode;
    }

    public String getDebitCreditAccount() {
        return debitCreditAccount;
    }

    public void setDebitCreditAccount(String debitCreditAccount) {
        this.debitCreditAccount = debitCreditAccount;
    }

    public String getCoreMessage() {
        return coreMessage;
    }

    public void setCoreMessage(String coreMessage) {
        this.coreMessage = coreMessage;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDebitCurrencyCode() {
        return debitCurrencyCode;
    }

    public void setDebitCurrencyCode(String debitCurrencyCode) {
        this.debitCurrencyCode = debitCurrencyCode;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
