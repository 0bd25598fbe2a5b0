/*
 * Holds one account row made of four String fields, read by fixed position from slots 0 to 3 of a
 * JSON array.
 */
package rs.seldedex.mBanking.models;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentOrderRetail {
    private String keyColumn;
    private String customName;
    private String accountID;
    private String accountNumber;

    /**
     * The slot order must match the sender's column order. On JSONException the error goes to
     * Helper.logError with a looked-up message and the constructor returns normally, leaving the
     * fields from the failing slot onward null.
     */
    public PaymentOrderRetail(JSONArray json) {
        try {
            setKeyColumn(json.getString(0));
            setCustomName(json.getString(1));
            setAccountID(json.getString(2));
            setAccountNumber(json.getString(3));
        } catch (JSONException e) {
            Helper.logError(StringLookup.get(63053), e);
        }
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
