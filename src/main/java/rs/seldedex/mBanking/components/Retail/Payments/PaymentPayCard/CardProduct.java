/*
 * Serializable holder for one card row, filled from a key-to-value map such as the grid rows built
 * in the card payment presenter. All values, amounts included, are kept as strings.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.Strings;

public class CardProduct implements Serializable {
    /**
     * Amount kept as the received text; no number parsing happens in this class.
     */
    private String amount;
    private String currencyCode;
    private String number;
    private String customName;
    private String totalDueAmount;

    /**
     * Each field is copied only when Helper.isValidParameter accepts its lookup key for the map;
     * otherwise that field stays null, so any getter can return null.
     */
    public CardProduct(HashMap<String, String> results) {
        if (Helper.isValidParameter(results,Strings.get(69664)))
            setAmount(results.get(Strings.get(69664)));
        if (Helper.isValidParameter(results,Strings.get(69665)))
            setCurrencyCode(results.get(Strings.get(69665)));
        if (Helper.isValidParameter(results,Strings.get(69666)))
            setNumber(results.get(Strings.get(69666)));
        if (Helper.isValidParameter(results,Strings.get(69667)))
            setCustomName(results.get(Strings.get(69667)));
        if (Helper.isValidParameter(results,Strings.get(69668)))
            setTotalDueAmount(results.get(Strings.get(69668)));
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCustomName() {
        return customName;
    }

    /**
     * Private, so the custom name can be set only by the constructor.
     */
    private void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getTotalDueAmount() {
        return totalDueAmount;
    }

    public void setTotalDueAmount(String totalDueAmount) {
        this.totalDueAmount = totalDueAmount;
    }
}
