/*
 * Builds a card balance snapshot from a map of string column values, turning each recognised entry
 * into a typed field when the object is constructed. Each column key comes from
 * StringLookup.lookup by numeric id, and a column is read only when Helper.isValidParameter
 * accepts that key for the map. Ten amounts are parsed as doubles, two codes as integers and three
 * dates through one SimpleDateFormat. Most parse failures are printed and skipped, so the object
 * is still built with those fields left at their defaults. After that, the getters and setters
 * only read and write the fields.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardBalanceRetail {
    private String keyColumn;
    /**
     * This is a boxed Integer, unlike the amounts, so it stays null when the column is absent. The
     * currency number also stays null when its value matches the sentinel checked in the
     * constructor.
     */
    private Integer productCodeCore;
    /**
     * The amounts are primitive doubles, so an amount that is absent or fails to parse reads back
     * as 0.0. That cannot be told apart from a real zero sent in the column.
     */
    private double balance;
    private double availableBalance;
    private double overdraftAmount;
    private double undueLiabilities;
    private double unusedCheques;
    private double reservedFunds;
    private double lastPaymentAmount;
    /**
     * The three Date fields stay null unless their column is present and parses with the shared
     * date pattern.
     */
    private Date lastPaymentDate;
    private double lastPayoffAmount;
    private Date lastPayoffDate;
    private double minimalPaymentAmount;
    private double initialBalance;
    private String currencyCode;
    private Integer currencyCodeNumber;
    private Date overdraftAmountExpirationDate;
    private String accountNumber;

    /**
     * Each field is filled in its own block, and a missing column only leaves that field at its
     * default. The two integer parses are the exception: an exception thrown by one of them ends
     * the constructor, so no field handled after it is set. The map is only read, never changed or
     * kept.
     */
    public CardBalanceRetail(HashMap<String, String> column) {
        // The numeric ids are resolved to the real column names at run time. The amount keys are
        // fetched up front, while every other key is fetched just before the block that uses it.
        String reservedFundsKey = StringLookup.lookup(94611);
        String minimalPaymentAmountKey = StringLookup.lookup(94612);
        String initialBalanceKey = StringLookup.lookup(94613);
        String lastPayoffAmountKey = StringLookup.lookup(94614);
        String lastPaymentAmountKey = StringLookup.lookup(94615);
        String unusedChequesKey = StringLookup.lookup(94616);
        String undueLiabilitiesKey = StringLookup.lookup(94617);
        String overdraftAmountKey = StringLookup.lookup(94618);
        String availableBalanceKey = StringLookup.lookup(94619);
        String balanceKey = StringLookup.lookup(94620);
        // One formatter, built from a looked-up pattern, parses all three date columns. It is a
        // local variable, so each constructor call gets its own instance.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(94621));

        String keyColumnKey = StringLookup.lookup(94622);
        // The key column and the currency code are copied as raw strings with no conversion, so
        // these blocks cannot throw a parse error.
        if (Helper.isValidParameter(column, keyColumnKey)) {
            setKeyColumn(column.get(keyColumnKey));
        }

        String currencyCodeKey = StringLookup.lookup(94623);
        if (Helper.isValidParameter(column, currencyCodeKey)) {
            setCurrencyCode(column.get(currencyCodeKey));
        }

        // Each amount sits in its own try, so one bad value loses only that amount. For example,
        // "1250.50" is stored as 1250.5, while "12,5" throws NumberFormatException, prints its
        // stack trace and leaves the field at 0.0.
        try {
            if (Helper.isValidParameter(column, balanceKey)) {
                setBalance(Double.parseDouble(column.get(balanceKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, availableBalanceKey)) {
                setAvailableBalance(Double.parseDouble(column.get(availableBalanceKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, overdraftAmountKey)) {
                setOverdraftAmount(Double.parseDouble(column.get(overdraftAmountKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String overdraftExpirationKey = StringLookup.lookup(94624);
        // A value that does not match the pattern raises ParseException, which is printed and
        // leaves the date null. DateFormat.parse reads from the start of the string and may ignore
        // trailing text after a match.
        if (Helper.isValidParameter(column, overdraftExpirationKey)) {
            try {
                setOverdraftAmountExpirationDate(sdf.parse(column.get(overdraftExpirationKey)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        try {
            if (Helper.isValidParameter(column, undueLiabilitiesKey)) {
                setUndueLiabilities(Double.parseDouble(column.get(undueLiabilitiesKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, unusedChequesKey)) {
                setUnusedCheques(Double.parseDouble(column.get(unusedChequesKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, lastPaymentAmountKey)) {
                setLastPaymentAmount(Double.parseDouble(column.get(lastPaymentAmountKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, lastPayoffAmountKey)) {
                setLastPayoffAmount(Double.parseDouble(column.get(lastPayoffAmountKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, initialBalanceKey)) {
                setInitialBalance(Double.parseDouble(column.get(initialBalanceKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, minimalPaymentAmountKey)) {
                setMinimalPaymentAmount(Double.parseDouble(column.get(minimalPaymentAmountKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(column, reservedFundsKey)) {
                setReservedFunds(Double.parseDouble(column.get(reservedFundsKey)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the amounts, this parse is not inside a try. A non-numeric value throws
        // NumberFormatException out of the constructor, and the blocks below never run.
        String productCodeCoreKey = StringLookup.lookup(94625);
        if (Helper.isValidParameter(column, productCodeCoreKey)) {
            setProductionCodeCore(Integer.parseInt(column.get(productCodeCoreKey)));
        }

        String currencyCodeNumberKey = StringLookup.lookup(94626);
        if (Helper.isValidParameter(column, currencyCodeNumberKey)) {
            // A value equal to the looked-up sentinel string is skipped, leaving
            // currencyCodeNumber null. Any other value goes to Integer.parseInt, which, like the
            // product code parse, is not caught.
            if (!column.get(currencyCodeNumberKey).equals(StringLookup.lookup(94627)))
            {
                setCurrencyCodeNumber(Integer.parseInt(column.get(currencyCodeNumberKey)));
            }
        }

        String lastPaymentDateKey = StringLookup.lookup(94628);
        // This is handled the same way as the overdraft expiry date: a failed parse is printed and
        // the date stays null.
        if (Helper.isValidParameter(column, lastPaymentDateKey)) {
            try {
                setLastPaymentDate(sdf.parse(column.get(lastPaymentDateKey)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String accountNumberKey = StringLookup.lookup(94629);
        // The account number is copied as-is, like the key column.
        if (Helper.isValidParameter(column, accountNumberKey)) {
            setAccountNumber(column.get(accountNumberKey));
        }

        String lastPayoffDateKey = StringLookup.lookup(94630);
        if (Helper.isValidParameter(column, lastPayoffDateKey)) {
            try {
                setLastPayoffDate(sdf.parse(column.get(lastPayoffDateKey)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getOverdraftAmount() {
        return overdraftAmount;
    }

    public void setOverdraftAmount(double overdraftAmount) {
        this.overdraftAmount = overdraftAmount;
    }

    public Date getOverdraftAmountExpirationDate() {
        return overdraftAmountExpirationDate;
    }

    public void setOverdraftAmountExpirationDate(Date overdraftAmountExpirationDate) {
        this.overdraftAmountExpirationDate = overdraftAmountExpirationDate;
    }

    public double getUndueLiabilities() {
        return undueLiabilities;
    }

    public void setUndueLiabilities(double undueLiabilities) {
        this.undueLiabilities = undueLiabilities;
    }

    public double getUnusedCheques() {
        return unusedCheques;
    }

    public void setUnusedCheques(double unusedCheques) {
        this.unusedCheques = unusedCheques;
    }

    public double getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(double lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public double getLastPayoffAmount() {
        return lastPayoffAmount;
    }

    public void setLastPayoffAmount(double lastPayoffAmount) {
        this.lastPayoffAmount = lastPayoffAmount;
    }

    public double getInitialBalance() {
        return initialBalance;
    }

    public void setInitialBalance(double initialBalance) {
        this.initialBalance = initialBalance;
    }

    public double getMinimalPaymentAmount() {
        return minimalPaymentAmount;
    }

    public void setMinimalPaymentAmount(double minimalPaymentAmount) {
        this.minimalPaymentAmount = minimalPaymentAmount;
    }

    public double getReservedFunds() {
        return reservedFunds;
    }

    public void setReservedFunds(double reservedFunds) {
        this.reservedFunds = reservedFunds;
    }

    /**
     * These accessors read and write the productCodeCore field, even though their names are
     * spelled differently.
     */
    public Integer getProductionCodeCore() {
        return productCodeCore;
    }

    public void setProductionCodeCore(Integer productCodeCore) {
        this.productCodeCore = productCodeCore;
    }

    public Integer getCurrencyCodeNumber() {
        return currencyCodeNumber;
    }

    public void setCurrencyCodeNumber(Integer currencyCodeNumber) {
        this.currencyCodeNumber = currencyCodeNumber;
    }

    public Date getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(Date lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Date getLastPayoffDate() {
        return lastPayoffDate;
    }

    public void setLastPayoffDate(Date lastPayoffDate) {
        this.lastPayoffDate = lastPayoffDate;
    }
}
