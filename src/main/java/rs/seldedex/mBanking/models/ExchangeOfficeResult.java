/*
 * Turns a string-to-string map describing an exchange-office transaction into a typed record. The
 * constructor fetches each map key from StringLookup and asks Helper.isValidParameter whether the
 * map has a usable entry for it. Only then does it fill the matching field: text is copied
 * unchanged, amounts go through Double.parseDouble, and the receive date goes through a
 * SimpleDateFormat whose pattern also comes from StringLookup. A value that fails to parse is
 * reported and its field stays null, while construction carries on with the remaining keys. The
 * JVM runs the static registration block before the first constructor call, and every field can be
 * overwritten afterwards through its setter.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ExchangeOfficeResult {
	public static final String BUY = null;
	public static final String SELL = null;

	/**
	 * Fields hold only what the constructor's map supplied; any key that is absent or rejected by
	 * Helper.isValidParameter leaves its field null.
	 */
	private String keyColumn;
	/**
	 * Null unless the receive-date entry parses with the constructor's date pattern.
	 */
	private Date receiveDate;
	private String moneyChangerName;
	private String exchangeOfficeLocality;
	private String personalIdNumber;
	/**
	 * Kept as raw text rather than parsed, unlike commissionAmount, so callers must convert it
	 * themselves.
	 */
	private String commissionPercentage;
	/**
	 * Boxed Double: null marks an amount that was missing or did not parse, distinct from a parsed
	 * 0.0.
	 */
	private Double commissionAmount;
	private Double domesticAmountTotal;
	private String creditorName;
	private Double debitAmount;
	private String debtorIdentityNumber;
	private String exchangeNotebookNumber;
	private String orderNumberCoreBuy;
	private String orderNumberCore;
	private String bankLocation;
	private String operator;
	private String cashDeskCode;
	private Double creditAmount;
	private String purpose;
	private String creditCurrencyCode;
	private String debitCurrencyCode;
	/**
	 * Exchange rate stays text; the constructor never parses it as a number.
	 */
	private String exchangeRate;
	private String jobType;

	// registers this class with the string lookup
	static {
		StringLookup.register(ExchangeOfficeResult.class, 1334);
	}

	/**
	 * Every field is optional: a map for which Helper.isValidParameter accepts no key yields an
	 * object with every field null. Each block below writes a different field.
	 */
	public ExchangeOfficeResult(HashMap<String, String> mapper){
		// Built once per constructor call and used only for receiveDate; SimpleDateFormat is not
		// thread-safe, and as a local this instance is never shared between threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(7654));

		String keyColumn = StringLookup.lookup(7655);
		// The local keyColumn holds the map key and shadows the field of the same name, so a bare
		// assignment here would change only the local; setKeyColumn writes the field.
		if (Helper.isValidParameter(mapper, keyColumn)) {
			setKeyColumn(mapper.get(keyColumn));
		}
		String moneyChangerName = StringLookup.lookup(7656);
		if (Helper.isValidParameter(mapper, moneyChangerName)) {
			setMoneyChangerName(mapper.get(moneyChangerName));
		}
		String exchangeOfficeLocality = StringLookup.lookup(7657);
		if(Helper.isValidParameter(mapper, exchangeOfficeLocality)){
			setExchangeOfficeLocality(mapper.get(exchangeOfficeLocality));
		}
		String personalIdNumber = StringLookup.lookup(7658);
		if(Helper.isValidParameter(mapper, personalIdNumber)){
			setPersonalIdNumber(mapper.get(personalIdNumber));
		}
		String commissionPercentage = StringLookup.lookup(7659);
		if(Helper.isValidParameter(mapper, commissionPercentage)){
			setCommissionPercentage(mapper.get(commissionPercentage));
		}
		String commissionAmount = StringLookup.lookup(7660);
		if(Helper.isValidParameter(mapper, commissionAmount)){
			try {
				// Double.parseDouble trims surrounding whitespace and accepts forms like "1500.75"
				// or "1.5E3" (giving 1500.75 and 1500.0), but rejects a comma decimal such as
				// "1500,75" with NumberFormatException.
				setCommissionAmount(Double.parseDouble(mapper.get(commissionAmount)));
			} catch (NumberFormatException e) {
				// A bad amount is only printed to standard error; commissionAmount stays null and
				// the constructor moves on to the next key.
				e.printStackTrace();
			}
		}
		String domesticAmountTotal = StringLookup.lookup(7661);
		if(Helper.isValidParameter(mapper, domesticAmountTotal)){
			try {
				// Same parse-or-null rule as commissionAmount; a value like "abc" leaves
				// domesticAmountTotal null.
				setDomesticAmountTotal(Double.parseDouble(mapper.get(domesticAmountTotal)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String creditorName = StringLookup.lookup(7662);
		if(Helper.isValidParameter(mapper, creditorName)){
			setCreditorName(mapper.get(creditorName));
		}
		String debtorIdentityNumber = StringLookup.lookup(7663);
		if(Helper.isValidParameter(mapper, debtorIdentityNumber)){
			setDebtorIdentityNumber(mapper.get(debtorIdentityNumber));
		}
		String debitAmount = StringLookup.lookup(7664);
		if(Helper.isValidParameter(mapper, debitAmount)){
			try {
				// Debit and, further down, credit amounts follow the same rule, each failing on
				// its own without touching the other amounts.
				setDebitAmount(Double.parseDouble(mapper.get(debitAmount)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String debitCurrencyCode = StringLookup.lookup(7665);
		if(Helper.isValidParameter(mapper, debitCurrencyCode)){
			setDebitCurrencyCode(mapper.get(debitCurrencyCode));
		}
		String exchangeNotebookNumber = StringLookup.lookup(7666);
		if(Helper.isValidParameter(mapper, exchangeNotebookNumber)){
			setExchangeNotebookNumber(mapper.get(exchangeNotebookNumber));
		}
		String orderNumberCoreBuy = StringLookup.lookup(7667);
		if(Helper.isValidParameter(mapper, orderNumberCoreBuy)){
			setOrderNumberCoreBuy(mapper.get(orderNumberCoreBuy));
		}
		String orderNumberCore = StringLookup.lookup(7668);
		if(Helper.isValidParameter(mapper, orderNumberCore)){
			setOrderNumberCore(mapper.get(orderNumberCore));
		}
		String bankLocation = StringLookup.lookup(7669);
		if(Helper.isValidParameter(mapper, bankLocation)){
			setBankLocation(mapper.get(bankLocation));
		}
		String operator = StringLookup.lookup(7670);
		if(Helper.isValidParameter(mapper, operator)){
			setOperator(mapper.get(operator));
		}
		String cashDeskCode = StringLookup.lookup(7671);
		if(Helper.isValidParameter(mapper, cashDeskCode)){
			setCashDeskCode(mapper.get(cashDeskCode));
		}
		String creditAmount = StringLookup.lookup(7672);
		if(Helper.isValidParameter(mapper, creditAmount)){
			try {
				setCreditAmount(Double.parseDouble(mapper.get(creditAmount)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String receiveDate = StringLookup.lookup(7673);
		if(Helper.isValidParameter(mapper, receiveDate)){
			try {
				// DateFormat.parse(String) reads from the start of the text and may stop before
				// its end, so trailing characters after a valid date raise no ParseException;
				// SimpleDateFormat is lenient by default, so out-of-range parts such as month 13
				// roll over into the next year instead of failing.
				setReceiveDate(simpleDateFormat.parse(mapper.get(receiveDate)));
			} catch (ParseException e) {
				// Unlike the amount parses, a bad date goes to Helper.logError with a message from
				// StringLookup; receiveDate stays null.
				Helper.logError(StringLookup.lookup(7674), e);
			}
		}
		String purpose = StringLookup.lookup(7675);
		if(Helper.isValidParameter(mapper, purpose)){
			setPurpose(mapper.get(purpose));
		}
		String creditCurrencyCode = StringLookup.lookup(7676);
		if(Helper.isValidParameter(mapper, creditCurrencyCode)){
			setCreditCurrencyCode(mapper.get(creditCurrencyCode));
		}
		String exchangeRate = StringLookup.lookup(7677);
		if(Helper.isValidParameter(mapper, exchangeRate)){
			setExchangeRate(mapper.get(exchangeRate));
		}
		String jobType = StringLookup.lookup(7678);
		if(Helper.isValidParameter(mapper, jobType)){
			setJobType(mapper.get(StringLookup.lookup(7679)));
		}

	}

	public String getCashDeskCode() {
		return cashDeskCode;
	}

	public void setCashDeskCode(String cashDeskCode) {
		this.cashDeskCode = cashDeskCode;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public void setCreditorName(String creditorName) {
		this.creditorName = creditorName;
	}

	public Double getDomesticAmountTotal() {
		return domesticAmountTotal;
	}

	public void setDomesticAmountTotal(Double domesticAmountTotal) {
		this.domesticAmountTotal = domesticAmountTotal;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getMoneyChangerName() {
		return moneyChangerName;
	}

	public void setMoneyChangerName(String moneyChangerName) {
		this.moneyChangerName = moneyChangerName;
	}

	public String getExchangeOfficeLocality() {
		return exchangeOfficeLocality;
	}

	public void setExchangeOfficeLocality(String exchangeOfficeLocality) {
		this.exchangeOfficeLocality = exchangeOfficeLocality;
	}

	public String getPersonalIdNumber() {
		return personalIdNumber;
	}

	public void setPersonalIdNumber(String personalIdNumber) {
		this.personalIdNumber = personalIdNumber;
	}

	public String getCommissionPercentage() {
		return commissionPercentage;
	}

	public void setCommissionPercentage(String commissionPercentage) {
		this.commissionPercentage = commissionPercentage;
	}

	public String getKeyColumn() {
		return keyColumn;
	}

	public void setKeyColumn(String keyColumn) {
		this.keyColumn = keyColumn;
	}

	public String getDebitCurrencyCode() {
		return debitCurrencyCode;
	}

	public void setDebitCurrencyCode(String debitCurrencyCode) {
		this.debitCurrencyCode = debitCurrencyCode;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getDebtorIdentityNumber() {
		return debtorIdentityNumber;
	}

	public void setDebtorIdentityNumber(String debtorIdentityNumber) {
		this.debtorIdentityNumber = debtorIdentityNumber;
	}

	public Double getCommissionAmount() {
		return commissionAmount;
	}

	public void setCommissionAmount(Double commissionAmount) {
		this.commissionAmount = commissionAmount;
	}

	public Double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(Double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getExchangeNotebookNumber() {
		return exchangeNotebookNumber;
	}

	public void setExchangeNotebookNumber(String exchangeNotebookNumber) {
		this.exchangeNotebookNumber = exchangeNotebookNumber;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getOrderNumberCore() {
		return orderNumberCore;
	}

	public void setOrderNumberCore(String orderNumberCore) {
		this.orderNumberCore = orderNumberCore;
	}

	public String getOrderNumberCoreBuy() {
		return orderNumberCoreBuy;
	}

	public void setOrderNumberCoreBuy(String orderNumberCoreBuy) {
		this.orderNumberCoreBuy = orderNumberCoreBuy;
	}

	public String getBankLocation() {
		return bankLocation;
	}

	public void setBankLocation(String bankLocation) {
		this.bankLocation = bankLocation;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(Double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getCreditCurrencyCode() {
		return creditCurrencyCode;
	}

	public void setCreditCurrencyCode(String creditCurrencyCode) {
		this.creditCurrencyCode = creditCurrencyCode;
	}

}
