package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Reads from two maps: the currency code and total come from gridDataItems, and the rest from
 * gdDataMap. There is no try here, unlike AccountBalanceDetailsGeneral. A non-numeric amount
 * throws NumberFormatException to the caller, and nothing after it is set.
 */
public class AccountBalanceDetailsStepSavings {

	private String keyColumn;
	private String threadNumber;
	private String threadLevel;
	/**
	 * Not set by the constructor. It stays null unless setPaymentDate is called.
	 */
	private Date paymentDate;
	private String currencyCodeDetail;
	private double debitAmount;
	private double creditAmount;
	private double balance;
	private String currencyCode;
	private double amountTotal;


	/**
	 * gridDataItems must not be null, because containsKey on it would throw NullPointerException.
	 */
	public AccountBalanceDetailsStepSavings(Map<String, String> gridDataItems, HashMap<String, String> gdDataMap) {

		String keyColumnacc = StringLookup.lookup(61185);
		String currencyCodeacc = StringLookup.lookup(61186);
		String amountTotalacc = StringLookup.lookup(61187);
		String threadNumberacc = StringLookup.lookup(61188);
		String threadLevelacc = StringLookup.lookup(61189);
		String currencyCodeDetailacc = StringLookup.lookup(61190);
		String debitAmountacc = StringLookup.lookup(61191);
		String creditAmountacc = StringLookup.lookup(61192);
		String balanceacc = StringLookup.lookup(61193);
		
		if (Helper.isValidParameter(gdDataMap, keyColumnacc))
			setKeyColumn(gdDataMap.get(keyColumnacc));
		
		// Uses plain containsKey, not Helper.isValidParameter, so a key mapped to null still sets
		// currencyCode to null.
		if (gridDataItems.containsKey(currencyCodeacc))
			setCurrencyCode(gridDataItems.get(currencyCodeacc));

		// containsKey does not check the value. A key mapped to null makes Double.parseDouble
		// throw NullPointerException, and an empty string throws NumberFormatException.
		if (gridDataItems.containsKey(amountTotalacc))
			setAmountTotal(Double.parseDouble(gridDataItems.get(amountTotalacc)));

		if (Helper.isValidParameter(gdDataMap, threadNumberacc))
			setThreadNumber(gdDataMap.get(threadNumberacc));

		if (Helper.isValidParameter(gdDataMap, threadLevelacc))
			setThreadLevel(gdDataMap.get(threadLevelacc));

		if (Helper.isValidParameter(gdDataMap, currencyCodeDetailacc))
			setCurrencyCodeDetail(gdDataMap.get(currencyCodeDetailacc));
		
		if (Helper.isValidParameter(gdDataMap, debitAmountacc))
			setDebitAmount(Double.parseDouble(gdDataMap.get(debitAmountacc)));

		if (Helper.isValidParameter(gdDataMap, creditAmountacc))
			setCreditAmount(Double.parseDouble(gdDataMap.get(creditAmountacc)));

		if (Helper.isValidParameter(gdDataMap, balanceacc))
			setBalance(Double.parseDouble(gdDataMap.get(balanceacc)));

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
	 * @return the threadNumber
	 */
	public String getThreadNumber() {
		return threadNumber;
	}

	/**
	 * @param threadNumber
	 *            the threadNumber to set
	 */
	public void setThreadNumber(String threadNumber) {
		this.threadNumber = threadNumber;
	}

	/**
	 * @return the threadLevel
	 */
	public String getThreadLevel() {
		return threadLevel;
	}

	/**
	 * @param threadLevel
	 *            the threadLevel to set
	 */
	public void setThreadLevel(String threadLevel) {
		this.threadLevel = threadLevel;
	}

	/**
	 * @return the paymentDate
	 */
	public Date getPaymentDate() {
		return paymentDate;
	}

	/**
	 * @param paymentDate
	 *            the paymentDate to set
	 */
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * @return the currencyCodeDetail
	 */
	public String getCurrencyCodeDetail() {
		return currencyCodeDetail;
	}

	/**
	 * @param currencyCodeDetail
	 *            the currencyCodeDetail to set
	 */
	public void setCurrencyCodeDetail(String currencyCodeDetail) {
		this.currencyCodeDetail = currencyCodeDetail;
	}

	/**
	 * @return the debitAmount
	 */
	public double getDebitAmount() {
		return debitAmount;
	}

	/**
	 * @param debitAmount
	 *            the debitAmount to set
	 */
	public void setDebitAmount(double debitAmount) {
		this.debitAmount = debitAmount;
	}

	/**
	 * @return the creditAmount
	 */
	public double getCreditAmount() {
		return creditAmount;
	}

	/**
	 * @param creditAmount
	 *            the creditAmount to set
	 */
	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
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
	 * @return the amountTotal
	 */
	public double getAmountTotal() {
		return amountTotal;
	}

	/**
	 * @param amountTotal
	 *            the amountTotal to set
	 */
	public void setAmountTotal(double amountTotal) {
		this.amountTotal = amountTotal;
	}

}
