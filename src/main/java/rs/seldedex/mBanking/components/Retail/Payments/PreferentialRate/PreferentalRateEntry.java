/*
 * Represents one preferential-rate order as a transaction list entry. initFromResponse copies
 * values out of a network response map into fields, some its own and some inherited from
 * TransactionsEntry (value date, order ID, currency code, order type). It looks up each response
 * property name through PreferentialRateState rather than using a fixed key. A field is set only
 * when Helper.isValidParameter accepts its property. Numbers go through Double.parseDouble and
 * dates through a SimpleDateFormat whose pattern also comes from the lookup. A value that fails to
 * parse is printed and skipped, so that field keeps its earlier value and the fields after it
 * still load.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Extends TransactionsEntry so the shared transaction list machinery can hold it;
 * PreferentialRateAdapter casts every list item back to this type before binding.
 */
public class PreferentalRateEntry extends TransactionsEntry {

    /**
     * Amount
     */
    private double amount;

    /**
     * Commission
     */
    private double commission;

    /**
     * Converted amount
     */
    private double convertedAmount;

    /**
     * Converted currency code
     */
    private String convertedCurrencyCode;

    /**
     * Debit account
     */
    private String debitAccount;

    /**
     * Credit account
     */
    private String creditAccount;

    /**
     * Exchange rate
     */
    private double exchangeRate;

    /**
     * Processed date for core
     */
    private Date processedDateCore;

    /**
     * Reference number
     */
    private String reference;

    /**
     * Status
     */
    private String status;

    /**
     * Validation time
     */
    private Date validationTime;

    /**
     * Amount
     */
    public static final String KEY_AMOUNT = null;

    /**
     * Commission
     */
    public static final String KEY_COMMISSION = null;

    /**
     * Converted amount
     */
    public static final String KEY_CONVERTED_AMOUNT = null;

    /**
     * Converted currency code
     */
    public static final String KEY_CONVERTED_CURRENCY_CODE = null;

    /**
     * Debit account
     */
    public static final String KEY_DEBIT_ACCOUNT = null;

    /**
     * Credit account
     */
    public static final String KEY_CREDIT_ACCOUNT = null;

    /**
     * Exchange rate
     */
    public static final String KEY_EXCHANGE_RATE = null;

    /**
     * Processed date for core
     */
    public static final String KEY_PROCESSED_DATE = null;

    /**
     * Reference number
     */
    public static final String KEY_REFERENCE = null;

    /**
     * Status
     */
    public static final String KEY_STATUS = null;

    /**
     * Validation time
     */
    public static final String KEY_VALIDATION_TIME = null;

    /**
     * Currency code
     */
    public static final String KEY_CURRENCY_CODE = null;

    /**
     * Order ID
     */
    public static final String KEY_ORDER_ID = null;

    /**
     * Order type
     */
    public static final String KEY_ORDER_TYPE = null;

    /**
     * The date format
     */
    public static final String KEY_RESPONSE_DATE_FORMAT = null;

    /**
     * Value date of the transaction
     */
    public static final String KEY_VALUE_DATE = null;

    // registers this class with the string lookup
    static {
        // A static initializer runs once, when the class is initialized, so this registration
        // happens before any StringLookup.get call made by the instance methods below.
        StringLookup.init(PreferentalRateEntry.class, 1067);
    }


    /**
     * Init object from the response
     *
     * @param response The network response
     * @param lookup   The lookup model
     */
    public void initFromResponse(HashMap<String, String> response, PreferentialRateState lookup) {
        // All property names are resolved up front through the lookup; each is then used only
        // after Helper.isValidParameter checks it against the response.
        String valuePropertyName = lookup.getProperty(StringLookup.get(9338));
        String debitProperty = lookup.getProperty(StringLookup.get(9340));
        String creditProperty = lookup.getProperty(StringLookup.get(9341));
        String orderIdProperty = lookup.getProperty(StringLookup.get(9342));
        String amountProperty = lookup.getProperty(StringLookup.get(9337));
        String exchangeRateProperty = lookup.getProperty(StringLookup.get(9336));
        String statusProperty = lookup.getProperty(StringLookup.get(9343));
        String convertedAmountProperty = lookup.getProperty(StringLookup.get(9335));
        String processedDateProperty = lookup.getProperty(StringLookup.get(9334));
        String validationTimeProperty = lookup.getProperty(StringLookup.get(9333));
        String currencyCodeProperty = lookup.getProperty(StringLookup.get(9344));
        String convertedCodeProperty = lookup.getProperty(StringLookup.get(9345));
        String referenceProperty = lookup.getProperty(StringLookup.get(9346));
        String orderTypeproperty = lookup.getProperty(StringLookup.get(9347));
        String commissionProperty = lookup.getProperty(StringLookup.get(9332));

        // The same local formatter parses both the value date and the processed date; the
        // validation time builds its own formatter with the same lookup pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(lookup.getProperty(StringLookup.get(9339)));

        // Each field that can fail to parse gets its own try block, so one bad value does not stop
        // the remaining fields from loading.
        try {
            if (Helper.isValidParameter(response, valuePropertyName)) {
                Date valueDate = simpleDateFormat.parse(response.get(valuePropertyName));
                // The adapter later formats the day and month labels of the row from this
                // inherited value date.
                setValueDate(valueDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(response, debitProperty))
            this.setDebitAccount(response.get(debitProperty));

        if (Helper.isValidParameter(response, creditProperty))
            this.setCreditAccount(response.get(creditProperty));

        // The order ID stays a string here; the adapter uses it as the key of its timer map and
        // parses it as a long for the stable item ID.
        if (Helper.isValidParameter(response, orderIdProperty))
            this.setOrderId(response.get(orderIdProperty));

        // Catching any Exception covers NumberFormatException for text such as "12,50" and
        // NullPointerException from parseDouble(null); in both cases amount stays 0.0 and the
        // exchange rate is still read.
        try {
            if (Helper.isValidParameter(response, amountProperty))
                this.setAmount(Double.parseDouble(response.get(amountProperty)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(response, exchangeRateProperty))
                this.setExchangeRate(Double.parseDouble(response.get(exchangeRateProperty)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter compares this status case-insensitively with a lookup string to decide
        // whether the order can still be confirmed.
        if (Helper.isValidParameter(response, statusProperty))
            this.setStatus(response.get(statusProperty));

        try {
            if (Helper.isValidParameter(response, convertedAmountProperty))
                this.setConvertedAmount(Double.parseDouble(response.get(convertedAmountProperty)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only ParseException is caught for dates, while the numeric fields catch any Exception.
        try {
            if (Helper.isValidParameter(response, processedDateProperty)) {
                Date processedDate = simpleDateFormat.parse(response.get(processedDateProperty));
                this.setProcessedDateCore(processedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // This is the deadline the adapter counts down to; when the property is absent or
            // rejected, the field stays null.
            if (Helper.isValidParameter(response, validationTimeProperty)) {
                Date validationTime = new SimpleDateFormat(lookup.getProperty(StringLookup.get(9339))).parse(response.get(validationTimeProperty));
                this.setValidationTime(validationTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This currency code goes to the inherited setter and is shown next to the original
        // amount.
        if (Helper.isValidParameter(response, currencyCodeProperty))
            this.setCurrencyCode(response.get(currencyCodeProperty));

        if (Helper.isValidParameter(response, convertedCodeProperty))
            this.setConvertedCurrencyCode(response.get(convertedCodeProperty));

        if (Helper.isValidParameter(response, referenceProperty))
            this.setReference(response.get(referenceProperty));

        if (Helper.isValidParameter(response, orderTypeproperty))
            this.setOrderType(response.get(orderTypeproperty));

        // Commission is read last and, like the other numbers, stays 0.0 when missing or not
        // parseable.
        try {
            if (Helper.isValidParameter(response, commissionProperty))
                this.setCommission(Double.parseDouble(response.get(commissionProperty)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getConvertedAmount() {
        return convertedAmount;
    }

    public void setConvertedAmount(double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }

    public String getConvertedCurrencyCode() {
        // If the stored code is null, the method returns the lookup string instead, so callers
        // that concatenate the result never get the text "null".
        String blank = StringLookup.get(9331);


        // When the stored code equals the blank string, both branches return the same value, so in
        // effect only null is replaced.
        return (convertedCurrencyCode != null && !this.convertedCurrencyCode.equals(blank)) ? this.convertedCurrencyCode : blank;
    }

    public void setConvertedCurrencyCode(String convertedCurrencyCode) {
        this.convertedCurrencyCode = convertedCurrencyCode;
    }

    /**
     * Keeps the credit account in this class's own field instead of the one in TransactionsEntry,
     * and the overriding getter reads it back from there.
     */
    @Override
    public String getCreditAccount() {
        return creditAccount;
    }

    @Override
    public void setCreditAccount(String creditAccount) {
        this.creditAccount = creditAccount;
    }

    public String getDebitAccount() {
        return debitAccount;
    }

    public void setDebitAccount(String debitAccount) {
        this.debitAccount = debitAccount;
    }

    /**
     * The adapter shows this rate with four decimal places, while amounts are shown with the
     * regular decimal format.
     */
    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public Date getProcessedDateCore() {
        return processedDateCore;
    }

    public void setProcessedDateCore(Date processedDateCore) {
        this.processedDateCore = processedDateCore;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getValidationTime() {
        return validationTime;
    }

    public void setValidationTime(Date validationTime) {
        this.validationTime = validationTime;
    }
}
