/*
 * Builds a card balance snapshot from one JSON object and can write it back out as JSON. The
 * constructor copies a field only when Helper.isValidParameter accepts its key, so fields that are
 * absent stay null. The three amounts are parsed from text inside their own try blocks, so a bad
 * amount is printed and skipped. Other read errors leave the constructor as exceptions.
 * toJSONObject writes every field under its own set of output keys, which are looked up separately
 * from the input keys.
 */
package rs.seldedex.mBanking.models;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardBalance {

    private String key;
    private String cardID;
    private String cardDescription;
    private String protectedCardID;
    private Double balance;
    private Double availableBalance;
    private String currencyCode;
    private Double reservedFunds;
    private Integer currencyCodeNumeric;
    private String cardType;
    private Boolean hasForeignAccountFlag;
    private Boolean hasDomesticAccountFlag;

    /**
     * Keys come from StringLookup by numeric id, and the fields are read in a fixed order. A
     * JSONException from getString or getInt on any field other than an amount aborts
     * construction, so the caller gets no object at all.
     */
    public CardBalance(JSONObject cardBalance) throws Exception {

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11891))) {
            String value = cardBalance.getString(StringLookup.get(11891));
            setKey(value);
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11892))) {
            // getInt needs a value it can convert to int. Otherwise the exception leaves the
            // constructor, and no field after this one is read.
            int value = cardBalance.getInt(StringLookup.get(11892));
            setCurrencyCodeNumeric(value);
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11893))) {
            String value = cardBalance.getString(StringLookup.get(11893));
            setCardID(value);
        }

        // Example: the text "12.50" parses to 12.5. The text "abc" makes parseDouble throw
        // NumberFormatException; it is caught, its trace is printed, availableBalance stays null,
        // and the later fields are still read.
        try {
            if (Helper.isValidParameter(cardBalance, StringLookup.get(11890))) {
                double value;
                value = Double.parseDouble(cardBalance.getString(StringLookup.get(11890)));
                setAvailableBalance(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11894))) {
            String value = cardBalance.getString(StringLookup.get(11894));
            setCardDescription(value);
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11895))) {
            String value = cardBalance.getString(StringLookup.get(11895));
            // The flag is true for any value other than the string from id 11896, so any
            // unexpected value also counts as true. It stays null when the key is not accepted.
            setHasForeignAccountFlag(!value.equals(StringLookup.get(11896)));
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11897))) {
            String value = cardBalance.getString(StringLookup.get(11897));
            setCardType(value);
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11898))) {
            String value = cardBalance.getString(StringLookup.get(11898));
            setProtectedCardID(value);
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11899))) {
            String value = cardBalance.getString(StringLookup.get(11899));
            // Compared against the same id 11896 string as the foreign flag, so both flags follow
            // one rule.
            setHasDomesticAccountFlag(!value.equals(StringLookup.get(11896)));
        }

        if (Helper.isValidParameter(cardBalance, StringLookup.get(11900))) {
            String value = cardBalance.getString(StringLookup.get(11900));
            setCurrencyCode(value);
        }

        // Reserved funds and balance each have their own try, so a bad reserved amount does not
        // stop the balance from being read.
        try {
            if (Helper.isValidParameter(cardBalance, StringLookup.get(11889))) {
                double value;
                value = Double.parseDouble(cardBalance.getString(StringLookup.get(11889)));
                setReservedFunds(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(cardBalance, StringLookup.get(11888))) {
                double value;
                value = Double.parseDouble(cardBalance.getString(StringLookup.get(11888)));
                setBalance(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes all twelve fields to put, whether they are set or null. The output keys use ids 11901
     * to 11911 plus 11889; only reserved funds uses the same id as its input key in the
     * constructor.
     */
    public JSONObject toJSONObject() {

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.get(11901), getCurrencyCodeNumeric());
            jsonObject.put(StringLookup.get(11902), getCardID());
            jsonObject.put(StringLookup.get(11903), getAvailableBalance());
            jsonObject.put(StringLookup.get(11904), getCardDescription());
            jsonObject.put(StringLookup.get(11905), isHasForeignAccountFlag());
            jsonObject.put(StringLookup.get(11906), getCardType());
            jsonObject.put(StringLookup.get(11907), getProtectedCardID());
            jsonObject.put(StringLookup.get(11908), isHasDomesticAccountFlag());
            jsonObject.put(StringLookup.get(11909), getCurrencyCode());
            jsonObject.put(StringLookup.get(11910), getBalance());
            jsonObject.put(StringLookup.get(11911), getKey());
            jsonObject.put(StringLookup.get(11889), getReservedFunds());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getProtectedCardID() {
        return protectedCardID;
    }

    public void setProtectedCardID(String protectedCardID) {
        this.protectedCardID = protectedCardID;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Integer getCurrencyCodeNumeric() {
        return currencyCodeNumeric;
    }

    public void setCurrencyCodeNumeric(Integer currencyCodeNumeric) {
        this.currencyCodeNumeric = currencyCodeNumeric;
    }

    /**
     * Returns a Boolean that is null when the constructor did not accept this flag's key.
     */
    public Boolean isHasDomesticAccountFlag() {
        return hasDomesticAccountFlag;
    }

    public void setHasDomesticAccountFlag(Boolean hasDomesticAccountFlag) {
        this.hasDomesticAccountFlag = hasDomesticAccountFlag;
    }

    public Boolean isHasForeignAccountFlag() {
        return hasForeignAccountFlag;
    }

    public void setHasForeignAccountFlag(Boolean hasForeignAccountFlag) {
        this.hasForeignAccountFlag = hasForeignAccountFlag;
    }

    public Double getReservedFunds() {
        return reservedFunds;
    }

    public void setReservedFunds(Double reservedFunds) {
        this.reservedFunds = reservedFunds;
    }
}
