/*
 * Maps one deposit account into a display-ready object, filled either through setters or from a
 * string map whose keys are looked up by numeric id through StringLookup. Only the map constructor
 * and getDisplayName hold logic, and getDisplayName depends on the custom name and account number
 * the constructor copies.
 */
package rs.seldedex.mBanking.api.domain;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import StringLookup.StringLookup;

public class DepositPreview {

    /**
     * The fallback label in getDisplayName, used whenever the custom name is empty, reserved or
     * equal to it.
     */
    private String depositAccountNumber;
    private String accountCustomName;
    /**
     * Kept as a primitive, so it reads 0.0 whenever parsing fails in the map constructor.
     */
    private double depositBalance;
    private String curencyCode;
    private String productCodeCore;

    // aditional atributes
    private String isBlocked;
    private String blockedAmount;
    private String availableBalance;
    private Date latestChangeDate;
    private String currencyCodeNumber;
    private String lastChangeType;
    private String lastChangeAmount;
    private String ibanNumber;
    private String retailAccountNumber;
    private String accountID;
    private String depositType;
    private String isOwner;
    private String isEbankingAccount;
    private String depositStatus;

    public DepositPreview() {
    }

    /**
     * Reads five entries from the map; a missing key simply leaves the matching String field null,
     * and only the balance step can fail.
     */
    public DepositPreview(HashMap<String, String> object) {
        accountCustomName = object.get(StringLookup.get(11167));
        curencyCode = object.get(StringLookup.get(11168));
        depositAccountNumber = object.get(StringLookup.get(11169));
        // Double.parseDouble throws NullPointerException on a missing value and
        // NumberFormatException on malformed text; both are caught, so depositBalance keeps 0.0
        // and construction continues.
        try {
            depositBalance = Double.parseDouble(object.get(StringLookup.get(11170)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        productCodeCore = object.get(StringLookup.get(11171));
    }

    public String getDepositAccountNumber() {
        return depositAccountNumber;
    }

    public void setDepositAccountNumber(String depositAccountNumber) {
        this.depositAccountNumber = depositAccountNumber;
    }

    public String getAccountCustomName() {
        return accountCustomName;
    }

    public void setAccountCustomName(String accountCustomName) {
        this.accountCustomName = accountCustomName;
    }

    public double getDepositBalance() {
        return depositBalance;
    }

    public void setDepositBalance(double depositBalance) {
        this.depositBalance = depositBalance;
    }

    public String getProductCodeCore() {
        return productCodeCore;
    }

    public void setProductCodeCore(String productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public String getCurencyCode() {
        return curencyCode;
    }

    public void setCurencyCode(String curencyCode) {
        this.curencyCode = curencyCode;
    }


    /**
     * Returns the custom account name unless it is empty, equals a reserved value
     * or matches the deposit account number; otherwise returns the deposit account number.
     *
     * @return name to display for this deposit
     */
    public String getDisplayName() {
        // Example: a custom name of "abc-123" with account number "ABC-123" fails the
        // case-insensitive check, so the account number is returned; a null name fails isEmpty
        // first.
        if (!TextUtils.isEmpty(accountCustomName) && !accountCustomName.equals(StringLookup.get(11172)) && !accountCustomName.equalsIgnoreCase(depositAccountNumber)) {
            return accountCustomName;
        }
        return depositAccountNumber;
    }
}
