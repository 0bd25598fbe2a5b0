/*
 * Builds one reserved-funds record from a map of server text values and exposes it through getters
 * and setters. The constructor reads each field under its own StringLookup key, but only when
 * Helper.isValidParameter accepts that key, and passes the text to the matching setter. Dates and
 * numbers are parsed on the way in. Any field whose key is rejected keeps its Java default: null
 * for text and the date, 0 for the amount and the integer codes.
 */
package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class ReservedFunds {
    private  String keyColumn;
    private Date reservationDate;
    private String note;
    private double amount;
    private String currencyCode;
    private int currencyCodeNumber;
    private int productCodeCore;
    private String accountCustomName;
    private String accountID;
    private String description;

    /**
     * Each key is checked on its own, so the map may hold any subset of fields; an empty map
     * yields an object with every field at its default.
     */
    public ReservedFunds(HashMap<String, String> valueMap){
        if(Helper.isValidParameter(valueMap, StringLookup.get(47154)))
            setKeyColumn(valueMap.get(StringLookup.get(47154)));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47155))) {
            // The pattern comes from StringLookup, and this formatter uses the device's default
            // locale and time zone, so the same text can give different instants on devices set to
            // different zones.
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(47156));
            try {
                // DateFormat.parse may stop after a matching prefix and ignore trailing text. On a
                // ParseException, reservationDate stays null and construction goes on to the next
                // field.
                setReservationDate(dateFormat.parse(valueMap.get(StringLookup.get(47155))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(Helper.isValidParameter(valueMap, StringLookup.get(47157)))
            setNote(valueMap.get(StringLookup.get(47157)));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47158)))
            setDescription(valueMap.get(StringLookup.get(47158)));
        // Double.parseDouble accepts a dot decimal such as "12.50", giving 12.5. Text such as
        // "12,50" raises NumberFormatException, which is not caught here and so leaves the
        // constructor.
        if(Helper.isValidParameter(valueMap, StringLookup.get(47159)))
            setAmount((Double.parseDouble(valueMap.get(StringLookup.get(47159)))));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47160)))
            setCurrencyCode(valueMap.get(StringLookup.get(47160)));
        // Integer.parseInt needs plain digits: "941" becomes 941. Non-numeric text raises
        // NumberFormatException out of the constructor, as for the amount.
        if(Helper.isValidParameter(valueMap, StringLookup.get(47161)))
            setCurrencyCodeNumber(Integer.parseInt(valueMap.get(StringLookup.get(47161))));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47162)))
            setProductCodeCore(Integer.parseInt(valueMap.get(StringLookup.get(47162))));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47163)))
            setAccountCustomName(valueMap.get(StringLookup.get(47163)));
        if(Helper.isValidParameter(valueMap, StringLookup.get(47164)))
            setAccountID(valueMap.get(StringLookup.get(47164)));
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public Date getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(Date reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        // Html.fromHtml turns markup into display text, so "a&amp;b" is stored as "a&b". If the
        // conversion throws, the previous note is kept unchanged.
        try {
           this.note = Html.fromHtml(note).toString();
        }catch (Exception ex){

        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public int getCurrencyCodeNumber() {
        return currencyCodeNumber;
    }

    public void setCurrencyCodeNumber(int currencyCodeNumber) {
        this.currencyCodeNumber = currencyCodeNumber;
    }

    public int getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(int productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getAccountCustomName() {
        return accountCustomName;
    }

    public void setAccountCustomName(String accountCustomName) {
        this.accountCustomName = accountCustomName;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
