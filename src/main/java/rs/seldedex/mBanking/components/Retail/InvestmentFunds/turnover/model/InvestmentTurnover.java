/*
 * Builds one investment-fund turnover record from a string-keyed map. The constructor takes each
 * map key from StringLookup. It copies a value only when Helper.isValidParameter accepts that key,
 * and parses the transaction date with a pattern that also comes from StringLookup. Any field
 * whose key fails that check stays null. The getters and setters only read and write the fields,
 * and the record can be serialized as a whole.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class InvestmentTurnover implements Serializable {

    private String ID;
    private String transactionType;
    /**
     * Unit price, number of units and net amount keep the text exactly as it came from the map,
     * and nothing here checks or converts it to a number.
     */
    private String unitPrice;
    private String numberOfUnits;
    private String netAmount;
    private String payerName;
    /**
     * The transaction date is the only field converted from text. It is null when its key is
     * missing, is rejected by the check, or holds text that does not match the pattern.
     */
    private Date transactionDate;

    /**
     * Each assignment is guarded by its own check, so a map that holds only some keys still gives
     * an object with the other fields at null.
     */
    public InvestmentTurnover(HashMap<String, String> dictionary) {
        // The parser is a local made on each call, so no SimpleDateFormat instance is shared
        // between objects. Its pattern string is read through StringLookup.
        SimpleDateFormat dateParserTransactionDate = new SimpleDateFormat(StringLookup.get(59902));
        if (Helper.isValidParameter(dictionary, StringLookup.get(59903))) {
            setTransactionType((dictionary.get(StringLookup.get(59903))));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59904))) {
            setID((dictionary.get(StringLookup.get(59904))));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59905))) {
            setUnitPrice((dictionary.get(StringLookup.get(59905))));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59906))) {
            setNumberOfUnits((dictionary.get(StringLookup.get(59906))));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59907))) {
            setNetAmount(dictionary.get(StringLookup.get(59907)));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59908))) {
            setPayerName(dictionary.get(StringLookup.get(59908)));
        }
        if (Helper.isValidParameter(dictionary, StringLookup.get(59908))) {
            setPayerName(dictionary.get(StringLookup.get(59908)));
        }

        if (Helper.isValidParameter(dictionary, StringLookup.get(59909))) {
            // If the date text does not fit the pattern, the ParseException is caught and its
            // stack trace printed. The constructor still finishes and transactionDate keeps its
            // earlier value, which is null.
            try {
                setTransactionDate((dateParserTransactionDate.parse(dictionary.get(StringLookup.get(59909)))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getNumberOfUnits() {
        return numberOfUnits;
    }

    public void setNumberOfUnits(String numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }
}
