/*
 * Holds one account's balance snapshot, built from a JSON object or from a string map, and turns
 * it back into JSON. Both constructors go over the same twelve fields and copy each one only when
 * Helper.isValidParameter accepts its key, parsing the numeric fields from strings. Keys are
 * looked up through StringLookup ids instead of literals, and each of the JSON constructor, the
 * map constructor and toJSONObject uses its own range of ids. Fields that are never set stay null,
 * and toJSONObject leaves them out of its output.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountBalance implements Serializable {
	/**
	 * With an explicit id, Java serialization does not compute one from the class shape, so
	 * compatible field changes still deserialize.
	 */
	private static final long serialVersionUID = 0;
	
	/**
	 * Parsed as a base-10 integer from a string in both constructors, for example "0042" becomes
	 * 42.
	 */
	private Integer keyColumn;
	private String IBANNumber;
	private String accountNumber;
	private String AccountType;
	private String AccountStatusDescription;
	/**
	 * Stays null when its key is rejected or when its text fails to parse, because both
	 * constructors catch parse errors for this field and for availableBalance.
	 */
	private Double balance;
	private Double availableBalance;
	private String currencyCode;
	private Integer currencyCodeNumeric;
	/**
	 * Kept exactly as the string received, with no date parsing.
	 */
	private String lastChangeDate;
	private String productCodeCore;
	private String shortAccountNumber;

	// registers this class with the string lookup table
	static {
		StringLookup.register(AccountBalance.class, 2423);
	}
	
	/**
	 * Leaves every field null.
	 */
	public AccountBalance() {
		super();
	}

    /**
     * A field whose key fails the check keeps its null default. getString may throw the declared
     * JSONException.
     */
    public AccountBalance(JSONObject acc) throws JSONException {
        super();
        if (Helper.isValidParameter(acc,StringLookup.get(24393))) {
            // A non-numeric value throws an unchecked NumberFormatException that is not caught
            // here, so construction fails and no object is returned.
            this.setKeyColumn(Integer.parseInt(acc.getString(StringLookup.get(24393)),10));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24394))) {
            this.setIBANNumber(acc.getString(StringLookup.get(24394)));
        }
        if (Helper.isValidParameter(acc,StringLookup.get(24395))) {
            this.setAccountType(acc.getString(StringLookup.get(24395)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24396))) {
            this.setAccountStatusDescription(acc.getString(StringLookup.get(24396)));
        }

        // "1250.50" becomes 1250.5. Text such as "n/a" throws, and the exception is printed and
        // swallowed, so balance stays null while the remaining fields are still read. The catch
        // also covers a JSONException from getString.
        try{
            if (Helper.isValidParameter(acc,StringLookup.get(24392))) {
                this.setBalance(Double.parseDouble(acc.getString(StringLookup.get(24392))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24397))) {
            this.setCurrencyCode(acc.getString(StringLookup.get(24397)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24398))) {
            this.setLastChangeDate(acc.getString(StringLookup.get(24398)));
        }

        // Handled like balance: a bad value leaves availableBalance null without stopping
        // construction.
        try{
            if (Helper.isValidParameter(acc,StringLookup.get(24391))) {
                this.setAvailableBalance(Double.parseDouble(acc.getString(StringLookup.get(24391))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24399))) {
            // Not wrapped like the balances, so a non-numeric value aborts the constructor.
            this.setCurrencyCodeNumeric(Integer.parseInt(acc.getString(StringLookup.get(24399))));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24400))) {
            this.setProductCodeCore(acc.getString(StringLookup.get(24400)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24401))) {
            this.setShortAccountNumber(acc.getString(StringLookup.get(24401)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24402))) {
            this.setAccountNumber(acc.getString(StringLookup.get(24402)));
        }
    }


    /**
     * Mirrors the JSON constructor field for field, but reads through a separate set of lookup ids
     * and uses Map.get, which throws no JSONException, so none is declared.
     */
    public AccountBalance(HashMap<String, String> acc) {
        super();

        if (Helper.isValidParameter(acc,StringLookup.get(24381))) {
            // As in the JSON constructor, a parse failure here escapes the constructor.
            this.setKeyColumn(Integer.parseInt(acc.get(StringLookup.get(24381)),10));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24382))) {
            this.setIBANNumber(acc.get(StringLookup.get(24382)));
        }
        if (Helper.isValidParameter(acc,StringLookup.get(24383))) {
            this.setAccountType(acc.get(StringLookup.get(24383)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24384))) {
            this.setAccountStatusDescription(acc.get(StringLookup.get(24384)));
        }

        // A bad balance string is printed and skipped, so balance stays null.
        try{
            if (Helper.isValidParameter(acc, StringLookup.get(24380))) {
                this.setBalance(Double.parseDouble(acc.get(StringLookup.get(24380))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24385))) {
            this.setCurrencyCode(acc.get(StringLookup.get(24385)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24386))) {
            this.setLastChangeDate(acc.get(StringLookup.get(24386)));
        }

        try{
            if (Helper.isValidParameter(acc,StringLookup.get(24379))) {
                this.setAvailableBalance(Double.parseDouble(acc.get(StringLookup.get(24379))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24387))) {
            // No catch here, so a non-numeric value ends construction with a
            // NumberFormatException.
            this.setCurrencyCodeNumeric(Integer.parseInt(acc.get(StringLookup.get(24387))));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24388))) {
            this.setProductCodeCore(acc.get(StringLookup.get(24388)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24389))) {
            this.setShortAccountNumber(acc.get(StringLookup.get(24389)));
        }

        if (Helper.isValidParameter(acc,StringLookup.get(24390))) {
            this.setAccountNumber(acc.get(StringLookup.get(24390)));
        }
    }

    /**
     * The boxed getters go to put(String, Object), and with a null value org.json drops the key
     * instead of writing JSON null. An account with no available balance therefore yields an
     * object without that key.
     */
    public JSONObject toJSONObject () {
        JSONObject obj = new JSONObject();
        // org.json rejects NaN and infinite numbers, so a balance parsed from "NaN" raises a
        // JSONException. It is printed, the puts after it are skipped, and a partly filled object
        // is returned.
        try {
            obj.put(StringLookup.get(24403), this.getAccountNumber());
            obj.put(StringLookup.get(24404), this.getAccountStatusDescription());
            obj.put(StringLookup.get(24405), this.getAccountType());
            obj.put(StringLookup.get(24406), this.getBalance());
            obj.put(StringLookup.get(24407), this.getAvailableBalance());
            obj.put(StringLookup.get(24408), this.getCurrencyCode());
            obj.put(StringLookup.get(24409), this.getCurrencyCodeNumeric());
            obj.put(StringLookup.get(24410), this.getKeyColumn());
            obj.put(StringLookup.get(24411), this.getIBANNumber());
            obj.put(StringLookup.get(24412), this.getProductCodeCore());
            obj.put(StringLookup.get(24413), this.getLastChangeDate());
            obj.put(StringLookup.get(24414), this.getShortAccountNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
	    // Always returns an object, even when the puts stopped early.
	    return obj;
    }

    public Integer getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(Integer keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getIBANNumber() {
        return IBANNumber;
    }

    public void setIBANNumber(String iBANNumber) {
        IBANNumber = iBANNumber;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getAccountStatusDescription() {
        return AccountStatusDescription;
    }

    public void setAccountStatusDescription(String accountStatusDescription) {
        AccountStatusDescription = accountStatusDescription;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(String lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public Integer getCurrencyCodeNumeric() {
        return currencyCodeNumeric;
    }

    public void setCurrencyCodeNumeric(Integer currencyCodeNumeric) {
        this.currencyCodeNumeric = currencyCodeNumeric;
    }

    public String getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getShortAccountNumber() {
        return shortAccountNumber;
    }

    public void setShortAccountNumber(String shortAccountNumber) {
        this.shortAccountNumber = shortAccountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
