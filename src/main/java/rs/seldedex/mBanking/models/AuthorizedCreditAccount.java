/*
 * Builds a credit-account record from a map of string parameters. Each of ten keys is resolved
 * through StringLookup. When Helper.isValidParameter accepts a key, its text is stored directly or
 * parsed into a double or int. Rejected keys leave strings null and numbers 0, so a zero balance
 * cannot be told from a missing one. Afterwards the object is a plain mutable bean.
 */
package rs.seldedex.mBanking.models;

import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AuthorizedCreditAccount {
	private String keyColumn, accountCustomName, currencyCode, accountID, accountNumber;
	private double balance, availableBalance, reservedFunds;
	/**
	 * Both are primitive ints and stay 0 when their keys are rejected.
	 */
	private int currencyCodeNumeric, productCodeCore;

	public AuthorizedCreditAccount(HashMap<String, String> p_hmParams) {

		String keyColumnKey = StringLookup.get(92672);
		if (Helper.isValidParameter(p_hmParams, keyColumnKey)) {
			setKeyColumn(p_hmParams.get(keyColumnKey));
		}

		String accountCustomNameKey = StringLookup.get(92673);
		if (Helper.isValidParameter(p_hmParams, accountCustomNameKey)) {
			setAccountCustomName(p_hmParams.get(accountCustomNameKey));
		}

		String currencyCodeKey = StringLookup.get(92674);
		if (Helper.isValidParameter(p_hmParams, currencyCodeKey)) {
			setCurrencyCode(p_hmParams.get(currencyCodeKey));
		}

		String balanceKey = StringLookup.get(92675);
		if (Helper.isValidParameter(p_hmParams, balanceKey)) {
			// Double.parseDouble expects a dot as the decimal separator: "1250.50" gives 1250.5,
			// while "1.250,50" throws NumberFormatException. The exception escapes the
			// constructor, so no object is created.
			setBalance(Double.parseDouble(p_hmParams.get(balanceKey)));
		}

		String availableBalanceKey = StringLookup.get(92676);
		if (Helper.isValidParameter(p_hmParams, availableBalanceKey)) {
			setAvailableBalance(Double.parseDouble(p_hmParams.get(availableBalanceKey)));
		}

		// Reserved funds are read independently; the constructor does not check that balance,
		// available balance and reserved funds agree with one another.
		String reservedFundsKey = StringLookup.get(92677);
		if (Helper.isValidParameter(p_hmParams, reservedFundsKey)) {
			setReservedFunds(Double.parseDouble(p_hmParams.get(reservedFundsKey)));
		}

		String accountIDKey = StringLookup.get(92678);
		if (Helper.isValidParameter(p_hmParams, accountIDKey)) {
			setAccountID(p_hmParams.get(accountIDKey));
		}

		String accountNumberKey = StringLookup.get(92679);
		if (Helper.isValidParameter(p_hmParams, accountNumberKey)) {
			setAccountNumber(p_hmParams.get(accountNumberKey));
		}

		String currencyCodeNumericKey = StringLookup.get(92680);
		if (Helper.isValidParameter(p_hmParams, currencyCodeNumericKey)) {
			// Integer.parseInt rejects text with a fraction or spaces, such as "978.0" or " 978",
			// by throwing NumberFormatException. A failure here comes after the string and amount
			// fields were already set, yet still stops the object from being returned.
			setCurrencyCodeNumeric(Integer.parseInt(p_hmParams.get(currencyCodeNumericKey)));
		}

		String productCodeCoreKey = StringLookup.get(92681);
		if (Helper.isValidParameter(p_hmParams, productCodeCoreKey)) {
			// Parsed the same way; as the last step, a failure here discards every field set
			// above.
			setProductCodeCore(Integer.parseInt(p_hmParams.get(productCodeCoreKey)));
		}
	}

	public String getKeyColumn() {
		return keyColumn;
	}

	public void setKeyColumn(String keyColumn) {
		this.keyColumn = keyColumn;
	}

	public String getAccountCustomName() {
		return accountCustomName;
	}

	public void setAccountCustomName(String accountCustomName) {
		this.accountCustomName = accountCustomName;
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

	public double getReservedFunds() {
		return reservedFunds;
	}

	public void setReservedFunds(double reservedFunds) {
		this.reservedFunds = reservedFunds;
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

	public int getCurrencyCodeNumeric() {
		return currencyCodeNumeric;
	}

	public void setCurrencyCodeNumeric(int currencyCodeNumeric) {
		this.currencyCodeNumeric = currencyCodeNumeric;
	}

	public int getProductCodeCore() {
		return productCodeCore;
	}

	public void setProductCodeCore(int productCodeCore) {
		this.productCodeCore = productCodeCore;
	}

	
	
}
