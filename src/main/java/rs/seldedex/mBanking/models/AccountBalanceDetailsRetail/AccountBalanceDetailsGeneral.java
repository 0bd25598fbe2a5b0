package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Balance fields read from a flat string map. Amounts go through Double.parseDouble and dates
 * through one SimpleDateFormat. A missing amount leaves 0.0, so absent and zero cannot be told
 * apart.
 */
public class AccountBalanceDetailsGeneral {

	private String keyColumn;
	private double balance;
	private double availableBalance;
	private double lastPaymentAmount;
	private Date lastPaymentDate;
	private double lastPayoffAmount;
	private Date lastPayoffDate;
	private double reservedFunds;
	private String currencyCode;
	private SimpleDateFormat sdf;

	public AccountBalanceDetailsGeneral(HashMap<String, String> gdDataMap) {

		String currencyCodeaccId = StringLookup.lookup(35772);
		String reservedFundsaccId = StringLookup.lookup(35773);
		String lastPayoffDateaccId = StringLookup.lookup(35774);
		String lastPayoffAmountaccId = StringLookup.lookup(35775);
		String lastPaymentDateaccId = StringLookup.lookup(35776);
		String lastPaymentAmountaccId = StringLookup.lookup(35777);
		String availableBalanceaccId = StringLookup.lookup(35778);
		String balanceaccId = StringLookup.lookup(35779);
		String keyColumnaccId = StringLookup.lookup(35780);
		// Built outside the try, so an invalid pattern throws IllegalArgumentException out of the
		// constructor instead of being logged.
		sdf = new SimpleDateFormat(StringLookup.lookup(35781));

		// One outer try covers every field. Each amount is parsed on its own, so a bad amount is
		// logged, that field keeps its default, and reading continues with the next field.
		try {
			// Simple Data Extraction
			if (Helper.isValidParameter(gdDataMap, keyColumnaccId))
				setKeyColumn(gdDataMap.get(keyColumnaccId));

			// Balance
			if (Helper.isValidParameter(gdDataMap, balanceaccId))
				setBalance(parseAmount(gdDataMap.get(balanceaccId), getBalance()));

			// Available balance
			if (Helper.isValidParameter(gdDataMap, availableBalanceaccId))
				setAvailableBalance(parseAmount(gdDataMap.get(availableBalanceaccId), getAvailableBalance()));

			// Last Payment Amount
			if (Helper.isValidParameter(gdDataMap, lastPaymentAmountaccId))
				setLastPaymentAmount(parseAmount(gdDataMap.get(lastPaymentAmountaccId), getLastPaymentAmount()));

			// Last Payment Date
			if (Helper.isValidParameter(gdDataMap, lastPaymentDateaccId)) {
				// Date failures are caught here, so a bad date leaves only that field null and
				// reading continues with the next field.
				try {
					Date lastPaymentDate = sdf.parse(gdDataMap.get(lastPaymentDateaccId));
					setLastPaymentDate(lastPaymentDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}
			}

			// Last payoff amount
			if (Helper.isValidParameter(gdDataMap, lastPayoffAmountaccId))
				setLastPayoffAmount(parseAmount(gdDataMap.get(lastPayoffAmountaccId), getLastPayoffAmount()));

			// Last payoff date
			if (Helper.isValidParameter(gdDataMap, lastPayoffDateaccId)) {
				try {
					Date lastPayoffDate = sdf.parse(gdDataMap.get(lastPayoffDateaccId));
					setLastPayoffDate(lastPayoffDate);
				} catch (ParseException e) {

					e.printStackTrace();
				}

			}

			// Reserved Funds
			if (Helper.isValidParameter(gdDataMap, reservedFundsaccId))
				setReservedFunds(parseAmount(gdDataMap.get(reservedFundsaccId), getReservedFunds()));

			// Currency code
			if (Helper.isValidParameter(gdDataMap, currencyCodeaccId))
				setCurrencyCode(gdDataMap.get(currencyCodeaccId));

		} catch (Exception e) {
			// Logged, not rethrown. The caller gets a partly filled object, and subclass
			// constructors still run after it.
			Helper.logError(StringLookup.lookup(35782), e);
		}

	}

	protected double parseAmount(String value, double fallback) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			Helper.logError(StringLookup.lookup(35782), e);
			return fallback;
		}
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
	 * @return the availableBalance
	 */
	public double getAvailableBalance() {
		return availableBalance;
	}

	/**
	 * @param availableBalance
	 *            the availableBalance to set
	 */
	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	/**
	 * @return the lastPaymentAmount
	 */
	public double getLastPaymentAmount() {
		return lastPaymentAmount;
	}

	/**
	 * @param lastPaymentAmount
	 *            the lastPaymentAmount to set
	 */
	public void setLastPaymentAmount(double lastPaymentAmount) {
		this.lastPaymentAmount = lastPaymentAmount;
	}

	/**
	 * @return the lastPaymentDate
	 */
	public Date getLastPaymentDate() {
		return lastPaymentDate;
	}

	/**
	 * @param lastPaymentDate
	 *            the lastPaymentDate to set
	 */
	public void setLastPaymentDate(Date lastPaymentDate) {
		this.lastPaymentDate = lastPaymentDate;
	}

	/**
	 * @return the lastPayoffAmount
	 */
	public double getLastPayoffAmount() {
		return lastPayoffAmount;
	}

	/**
	 * @param lastPayoffAmount
	 *            the lastPayoffAmount to set
	 */
	public void setLastPayoffAmount(double lastPayoffAmount) {
		this.lastPayoffAmount = lastPayoffAmount;
	}

	/**
	 * @return the lastPayoffDate
	 */
	public Date getLastPayoffDate() {
		return lastPayoffDate;
	}

	/**
	 * @param lastPayoffDate
	 *            the lastPayoffDate to set
	 */
	public void setLastPayoffDate(Date lastPayoffDate) {
		this.lastPayoffDate = lastPayoffDate;
	}

	/**
	 * @return the reservedFunds
	 */
	public double getReservedFunds() {
		return reservedFunds;
	}

	/**
	 * @param reservedFunds
	 *            the reservedFunds to set
	 */
	public void setReservedFunds(double reservedFunds) {
		this.reservedFunds = reservedFunds;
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
}
