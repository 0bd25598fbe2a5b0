/*
 * Holds one preferential-rate order read from a server response map, adding debit and credit
 * accounts, amounts, exchange rate, commission and dates to the common transactions entry.
 * initFromResponse takes each response key name from a property of the state object and copies a
 * value only when Helper.isValidParameter accepts it. Numbers are parsed with Double.parseDouble,
 * and dates with a pattern that is also read from the state. Each numeric or date field is parsed
 * in its own try block, so one bad value leaves only that field at its default (0.0 or null) while
 * the rest still load.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PrefRateEntry extends TransactionsEntry{

	public static final String KEY_DEBIT_ACCOUNT=null;
	public static final String KEY_CREDIT_ACCOUNT=null;
	public static final String KEY_AMOUNT=null;
	public static final String KEY_STATUS=null;
	public static final String KEY_REFERENCE=null;
	public static final String KEY_CONVERTED_AMOUNT=null;
	public static final String KEY_EXCHANGE_RATE=null;
	public static final String KEY_PROCESSED_DATE=null;
	public static final String KEY_CURRENCY_CODE=null;
	public static final String KEY_CONVERTED_CURRENCY_CODE=null;
	public static final String KEY_COMMISSION=null;
	public static final String KEY_ORDER_TYPE=null;
	public static final String KEY_RESPONSE_DATE_FORMAT=null;
	public static final String KEY_VALUE_DATE=null;
	public static final String KEY_ORDER_ID=null;
	public static final String KEY_VALIDATION_TIME=null;

	private String debitAccount;
	private String creditAccount;
	private double amount;
	private String status;
	private String reference;
	private double convertedAmount;
	private double exchangeRate;
	private Date processedDateCore;
	private String convertedCurrencyCode;
	private double commission;
	private Date validationTime;

	static {
		// Fills in the KEY_ constants at class load
		StringLookup.initClass(PrefRateEntry.class, 341);
	}

	/**
	 * Populates the object with the attributes of the input response
	 * @param response is a hashmap of the response values
	 * @param state is the state object
	 */
	public void initFromResponse(HashMap<String,String> response, PrefRateState state) {



		// One formatter is shared by the value date and the processed date; its pattern comes from
		// a state property, so the response format is configured, not fixed here.
		SimpleDateFormat picker = new SimpleDateFormat(state.getProperty(StringLookup.get(21022)));

		try {
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21021)))) {
				// Value date goes into the inherited field; an unparsable string leaves it unset.
				setValueDate(picker.parse(response.get(state.getProperty(StringLookup.get(21021)))));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// String fields are copied as they are; order id uses the inherited setter.
		if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21023)))) setDebitAccount(response.get(state.getProperty(StringLookup.get(21023))));
		if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21024)))) setCreditAccount(response.get(state.getProperty(StringLookup.get(21024))));
		if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21025)))) setOrderId(response.get(state.getProperty(StringLookup.get(21025))));
		try {
			// The catch takes any Exception, so a NumberFormatException from a string such as
			// "1.500,50" leaves amount at 0.0, while "1500.50" gives 1500.5.
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21020)))) setAmount(Double.parseDouble(response.get(state.getProperty(StringLookup.get(21020)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The exchange rate is parsed the same way, staying 0.0 on failure.
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21019)))) setExchangeRate(Double.parseDouble(response.get(state.getProperty(StringLookup.get(21019)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21026)))) setStatus(response.get(state.getProperty(StringLookup.get(21026))));
		try {
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21018)))) setConvertedAmount(Double.parseDouble(response.get(state.getProperty(StringLookup.get(21018)))));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Processed date reuses the shared formatter.
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21017)))) setProcessedDateCore(picker.parse(response.get(state.getProperty(StringLookup.get(21017)))));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			// Validation time uses a new formatter built from the same pattern property, so it
			// follows the same format as the other dates.
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21016)))) setValidationTime(new SimpleDateFormat(state.getProperty(StringLookup.get(21022))).parse(response.get(state.getProperty(StringLookup.get(21016)))));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Currency code and order type below go to inherited setters.
		if  (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21027)))) setCurrencyCode(response.get(state.getProperty(StringLookup.get(21027))));
		if  (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21028)))) setConvertedCurrencyCode(response.get(state.getProperty(StringLookup.get(21028))));
		if  (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21029)))) setReference(response.get(state.getProperty(StringLookup.get(21029))));
		if  (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21030)))) setOrderType(response.get(state.getProperty(StringLookup.get(21030))));
		try {
			// Commission is parsed last, with the same 0.0 fallback.
			if (Helper.isValidParameter(response, state.getProperty(StringLookup.get(21015)))) setCommission(Double.parseDouble(response.get(state.getProperty(StringLookup.get(21015)))));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*Getters and setters*/
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public double getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getConvertedCurrencyCode() {
		// A null code, or one already equal to the looked-up default, yields that default string,
		// so callers never receive null here.
		return (convertedCurrencyCode == null || convertedCurrencyCode.equals(StringLookup.get(21014))) ? StringLookup.get(21014) : convertedCurrencyCode;
	}

	public void setConvertedCurrencyCode(String convertedCurrencyCode) {
		this.convertedCurrencyCode = convertedCurrencyCode;
	}

	@Override
	public String getCreditAccount() {
		return creditAccount;
	}

	@Override
	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Date getProcessedDateCore() {
		return processedDateCore;
	}

	public void setProcessedDateCore(Date processedDateCore) {
		this.processedDateCore = processedDateCore;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getValidationTime() {
		return validationTime;
	}

	public void setValidationTime(Date validationTime) {
		this.validationTime = validationTime;
	}
}
