/*
 * Extends the general balance model with an account number and a currency code, each read under
 * this class's own key. The superclass constructor runs first, so a currency code found here
 * replaces the one it set.
 */
package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountBalanceDetailsPreviewFlatL extends AccountBalanceDetailsGeneral {

	private String accountNumber;
	private int currencyCodeNumber;

	/**
	 * A key is copied only when it passes the helper check. The currency code number is not read
	 * here and stays 0 until setCurrencyCodeNumber is called.
	 */
	public AccountBalanceDetailsPreviewFlatL(HashMap<String, String> gdDataMap) {
		super(gdDataMap);

		// New details
		String accountNumberaccId = StringLookup.lookup(29324);
		String currencyCodeaccId = StringLookup.lookup(29325);

		if (Helper.isValidParameter(gdDataMap, accountNumberaccId))
			setAccountNumber(gdDataMap.get(accountNumberaccId));

		if (Helper.isValidParameter(gdDataMap, currencyCodeaccId))
			setCurrencyCode(gdDataMap.get(currencyCodeaccId));

	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @param accountNumber
	 *            the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * @return the currencyCodeNumber
	 */
	public int getCurrencyCodeNumber() {
		return currencyCodeNumber;
	}

	/**
	 * @param currencyCodeNumber
	 *            the currencyCodeNumber to set
	 */
	public void setCurrencyCodeNumber(int currencyCodeNumber) {
		this.currencyCodeNumber = currencyCodeNumber;
	}

}
