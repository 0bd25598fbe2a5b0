/*
 * Fills a time-deposit model from a map of string values: key column, balance, currency, deposit
 * time, expiration date and indicator. Each field is copied only when the helper check passes for
 * its key, so a field whose key fails keeps null or 0. The balance is parsed as a double and the
 * date with a pattern fetched on demand; the other values are stored as strings.
 */
package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountBalanceDetailsTimeDeposit {

	private String keyColumn;
	/**
	 * Stays 0.0 when the balance key fails the check.
	 */
	private double balance;
	private String currencyCode;
	private String depositTime;
	/**
	 * Null unless the date string parses with the looked-up pattern.
	 */
	private Date depositExpirationDate;
	private String depositTimeIndicator;

	/**
	 * Nothing here catches NumberFormatException, so a balance that Double.parseDouble rejects
	 * ends construction with that exception. For example, "1250.50" becomes 1250.5.
	 */
	public AccountBalanceDetailsTimeDeposit(HashMap<String, String> gdDataMap) {

		// All keys are fetched once per constructor call, before any value is read.
		String keyColumnaccId = StringLookup.lookup(97084);
		String balanceaccId = StringLookup.lookup(97085);
		String currencyCodeaccId = StringLookup.lookup(97086);
		String depositTimeaccId = StringLookup.lookup(97087);
		String depositExpirationDateaccId = StringLookup.lookup(97088);
		String depositTimeIndicatoraccId = StringLookup.lookup(97090);

		// Simple Data Extraction
		if (Helper.isValidParameter(gdDataMap, keyColumnaccId))
			setKeyColumn(gdDataMap.get(keyColumnaccId));

		// Balance
		if (Helper.isValidParameter(gdDataMap, balanceaccId))
			setBalance(Double.parseDouble(gdDataMap.get(balanceaccId)));

		// Currency
		if (Helper.isValidParameter(gdDataMap, currencyCodeaccId))
			setCurrencyCode(gdDataMap.get(currencyCodeaccId));

		// Deposit time
		if (Helper.isValidParameter(gdDataMap, depositTimeaccId))
			setDepositTime(gdDataMap.get(depositTimeaccId));

		// Date deposit expiration
		if (Helper.isValidParameter(gdDataMap, depositExpirationDateaccId)) {
			// The formatter is built only when the date key passes the check, and a new one is
			// made for each object.
			SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(97089));
			try {
				// On a ParseException the stack trace is printed and the expiration date stays
				// null. The indicator is still read afterwards.
				Date depdat = sdf.parse(gdDataMap.get(depositExpirationDateaccId));
				setDepositExpirationDate(depdat);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		}

		// Indicator
		if (Helper.isValidParameter(gdDataMap, depositTimeIndicatoraccId))
			setDepositTimeIndicator(gdDataMap.get(depositTimeIndicatoraccId));

	}

	/**
	 * @return the keyColumn
	 */
	public String getKeyColumn() {
		return keyColumn;
	}

	/**
	 * @param keyColumn
	 *            the keyColumn to set
	 */
	public void setKeyColumn(String keyColumn) {
		this.keyColumn = keyColumn;
	}

	/**
	 * @return the balance
	 */
	public double getBalance() {
		return balance;
	}

	/**
	 * @param balance
	 *            the balance to set
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the depositTime
	 */
	public String getDepositTime() {
		return depositTime;
	}

	/**
	 * @param depositTime
	 *            the depositTime to set
	 */
	public void setDepositTime(String depositTime) {
		this.depositTime = depositTime;
	}

	/**
	 * @return the depositExpirationDate
	 */
	public Date getDepositExpirationDate() {
		return depositExpirationDate;
	}

	/**
	 * @param depositExpirationDate
	 *            the depositExpirationDate to set
	 */
	public void setDepositExpirationDate(Date depositExpirationDate) {
		this.depositExpirationDate = depositExpirationDate;
	}

	/**
	 * @return the depositTimeIndicator
	 */
	public String getDepositTimeIndicator() {
		return depositTimeIndicator;
	}

	/**
	 * @param depositTimeIndicator
	 *            the depositTimeIndicator to set
	 */
	public void setDepositTimeIndicator(String depositTimeIndicator) {
		this.depositTimeIndicator = depositTimeIndicator;
	}

}
