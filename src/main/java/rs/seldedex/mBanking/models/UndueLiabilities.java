/*
 * Builds one liability entry that is not yet due from a string-to-string map. Each value is read
 * under a key fetched from StringLookup and copied only when Helper.isValidParameter accepts that
 * key for the map. Both dates are parsed with one shared pattern; a bad date is printed and leaves
 * its field null. The two amounts are parsed with Double.parseDouble outside any try. A malformed
 * number therefore throws NumberFormatException out of the constructor, and no object is produced.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class UndueLiabilities {
    /**
     * The Date and Double fields are null whenever their key was missing, rejected, or, for the
     * dates only, unparseable.
     */
    private Date dueDate;
    private Double originalCurrencyAmount;
    private String originalCurrencyCode;
    private Date transactionDate;
    private Double amount;
    private String salesLocation;

    public UndueLiabilities(HashMap<String, String> result) {
        String dueDateS = StringLookup.get(36950);
        boolean hasDueDate = Helper.isValidParameter(result, dueDateS);
        // The pattern is fetched once and reused for both dates, so the due date and the
        // transaction date must share one text format.
        String datePattern = StringLookup.get(36951);
        if (hasDueDate) {
            // A fresh formatter per date means no parse state carries over from one date to the
            // next.
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            Date processDate = null;
            try {
                processDate = sdf.parse(result.get(dueDateS));
                setDueDate(processDate);
            } catch (ParseException e) {
                // The exception is printed and swallowed, so dueDate stays null and construction
                // continues with the transaction date.
                e.printStackTrace();
            }
        }

        String transactionDateS = StringLookup.get(36952);
        if (Helper.isValidParameter(result, transactionDateS)) {
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            Date transactionDateD = null;
            try {
                transactionDateD = sdf.parse(result.get(transactionDateS));
                setTransactionDate(transactionDateD);
            } catch (ParseException e) {
                // As with the due date, a parse failure leaves transactionDate null without
                // stopping construction.
                e.printStackTrace();
            }
        }

        String amount_ = StringLookup.get(36953);
        // No try surrounds this parse. "1234.56" becomes 1234.56, but "1.234,56" throws
        // NumberFormatException from the constructor, so the dates already parsed are discarded
        // along with the object.
        if (Helper.isValidParameter(result, amount_))
            setAmount(Double.parseDouble(result.get(amount_)));

        String originalCurrencyAmount_ = StringLookup.get(36954);
        if (Helper.isValidParameter(result, originalCurrencyAmount_))
            setOriginalCurrencyAmount(Double.parseDouble(result.get(originalCurrencyAmount_)));

        String originalCurrencyCode_ = StringLookup.get(36955);
        if (Helper.isValidParameter(result, originalCurrencyCode_))
            setOriginalCurrencyCode(result.get(originalCurrencyCode_));

        String salesLocation_ = StringLookup.get(36956);
        if (Helper.isValidParameter(result, salesLocation_))
            setSalesLocation(result.get(salesLocation_));
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Double getOriginalCurrencyAmount() {
        return originalCurrencyAmount;
    }

    public void setOriginalCurrencyAmount(Double originalCurrencyAmount) {
        this.originalCurrencyAmount = originalCurrencyAmount;
    }

    public String getOriginalCurrencyCode() {
        return originalCurrencyCode;
    }

    public void setOriginalCurrencyCode(String originalCurrencyCode) {
        this.originalCurrencyCode = originalCurrencyCode;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getSalesLocation() {
        return salesLocation;
    }

    public void setSalesLocation(String salesLocation) {
        this.salesLocation = salesLocation;
    }
}
