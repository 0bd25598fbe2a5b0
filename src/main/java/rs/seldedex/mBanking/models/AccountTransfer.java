/*
 * Builds a transfer-account record from a string map of request parameters. Each of four keys is
 * fetched through StringLookup, and its value is copied only when Helper.isValidParameter accepts
 * that key, so absent fields stay null. The setters let callers fill or overwrite fields
 * afterwards.
 */
package rs.seldedex.mBanking.models;

import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountTransfer {
	private String keyColumn, accountCustomName, accountNumber;
	/**
	 * Kept as Integer rather than int so that a rejected key leaves it null instead of 0.
	 */
	private Integer currencyCodeNumber;

	public AccountTransfer(HashMap<String, String> p_hmParam) {
		String keyColumnKey = StringLookup.get(92963);
		if (Helper.isValidParameter(p_hmParam, keyColumnKey)) {
			setKeyColumn(p_hmParam.get(keyColumnKey));
		}
		String accountCustomNameKey = StringLookup.get(92964);
		if (Helper.isValidParameter(p_hmParam, accountCustomNameKey)) {
			setAccountCustomName(p_hmParam.get(accountCustomNameKey));
		}
		String accountNumberKey = StringLookup.get(92965);
		if (Helper.isValidParameter(p_hmParam, accountNumberKey)) {
			setAccountNumber(p_hmParam.get(accountNumberKey));
		}
		String currencyCodeNumberKey = StringLookup.get(92966);
		if (Helper.isValidParameter(p_hmParam, currencyCodeNumberKey)) {
			// Integer.parseInt turns "941" into 941 but throws NumberFormatException on text such
			// as "EUR" or "941.0", and that exception ends the constructor.
			setCurrencyCodeNumber(Integer.parseInt(p_hmParam.get(currencyCodeNumberKey)));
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

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public Integer getCurrencyCodeNumber() {
		return currencyCodeNumber;
	}

	public void setCurrencyCodeNumber(Integer currencyCodeNumber) {
		this.currencyCodeNumber = currencyCodeNumber;
	}

	
	
}
