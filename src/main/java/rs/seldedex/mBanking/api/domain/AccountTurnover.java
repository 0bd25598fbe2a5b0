/*
 * Builds one account transaction from a map of string fields, resolving each key through
 * StringLookup, parsing numbers with Double.parseDouble and parsing dates with a single
 * SimpleDateFormat. A missing or unparseable value is swallowed, and that field stays null. Once
 * built, the object is read-only. isDebitTransaction and getAmount work out the direction and the
 * amount to show from the debit and credit fields. getDrawable hands the type and counterparty
 * data to TransactionalDetailsDrawableMapper.
 */
package rs.seldedex.mBanking.api.domain;

import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.components.Retail.Dashboard.LatestTransactions.util.TransactionalDetailsDrawableMapper;

import StringLookup.StringLookup;

public class AccountTurnover {

    private String description;
    private String orderingBeneficiaryAccountName;
    private Double debitAmount;
    private String accountName;
    private String currencyCode;
    private String reference;
    private Double accountBalance;
    private Date valueDate;
    private Double amount;
    private String orderingBeneficiaryAccountNumber;
    private Double amountTotal;
    private Double creditAmount;
    private String chequeCardNumber;
    private String note;
    private Date processedDate;
    private String transactionType;

    /**
     * A row counts as a debit only when debitAmount parsed and is strictly positive, so a null or
     * 0.0 debit falls through to credit; with debit 0.0 and credit 150.0 this returns false.
     */
    public boolean isDebitTransaction() {
        return debitAmount != null && debitAmount > 0;
    }

    /**
     * The value comes from debitAmount or creditAmount, never from the amount field, and it is
     * null when the chosen one failed to parse, so check before unboxing.
     */
    public Double getAmount() {
        return isDebitTransaction() ? debitAmount : creditAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getOrderingBeneficiaryAccountName() {
        return orderingBeneficiaryAccountName;
    }

    public Double getDebitAmount() {
        return debitAmount;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getReference() {
        return reference;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public Date getValueDate() {
        return valueDate;
    }

    public String getOrderingBeneficiaryAccountNumber() {
        return orderingBeneficiaryAccountNumber;
    }

    public Double getAmountTotal() {
        return amountTotal;
    }

    public Double getCreditAmount() {
        return creditAmount;
    }

    public String getChequeCardNumber() {
        return chequeCardNumber;
    }

    public String getNote() {
        return note;
    }

    public Date getProcessedDate() {
        return processedDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * String fields are copied as the map returns them and are null whenever their looked-up key
     * is absent.
     */
    public AccountTurnover(HashMap<String, String> fields) {
        description = fields.get(StringLookup.lookup(84479));
        orderingBeneficiaryAccountName = fields.get(StringLookup.lookup(84480));
        // parseDouble throws on a null or non-numeric string; the empty catch leaves debitAmount
        // null, which isDebitTransaction treats as not a debit.
        try {
            debitAmount = Double.parseDouble(fields.get(StringLookup.lookup(84481)));
        } catch (Exception ignored) {
        }
        accountName = fields.get(StringLookup.lookup(84482));
        currencyCode = fields.get(StringLookup.lookup(84483));
        reference = fields.get(StringLookup.lookup(84484));
        try {
            accountBalance = Double.parseDouble(fields.get(StringLookup.lookup(84485)));
        } catch (Exception ignored) {
        }
        // One formatter, with its pattern taken from StringLookup, parses both valueDate and
        // processedDate, so both must arrive in that pattern; a failed parse leaves the date null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(84486));
        try {
            valueDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(84487)));
        } catch (Exception ignored) {
        }
        try {
            amount = Double.parseDouble(fields.get(StringLookup.lookup(84488)));
        } catch (Exception ignored) {
        }
        orderingBeneficiaryAccountNumber = fields.get(StringLookup.lookup(84489));
        try {
            amountTotal = Double.parseDouble(fields.get(StringLookup.lookup(84490)));
        } catch (Exception ignored) {
        }
        try {
            creditAmount = Double.parseDouble(fields.get(StringLookup.lookup(84491)));
        } catch (Exception ignored) {
        }
        chequeCardNumber = fields.get(StringLookup.lookup(84492));
        note = fields.get(StringLookup.lookup(84493));
        try {
            processedDate = simpleDateFormat.parse(fields.get(StringLookup.lookup(84494)));
        } catch (Exception ignored) {
        }

        transactionType = fields.get(StringLookup.lookup(84495));
    }


    /**
     * Forwards the raw transactionType, counterparty number and name, plus one looked-up string;
     * any of the first three can be null if the map lacked its key.
     */
    public Drawable getDrawable() {
        return TransactionalDetailsDrawableMapper.map(transactionType, orderingBeneficiaryAccountNumber, orderingBeneficiaryAccountName, StringLookup.lookup(84496));
    }

}
