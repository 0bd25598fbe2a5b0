/*
 * Turns a string-to-string map describing a foreign-exchange transaction into a typed record. The
 * constructor gets each key from StringLookup and checks it with Helper.isValidParameter. It then
 * copies text values as they are, and converts amounts with Double.parseDouble and the two
 * timestamps with a SimpleDateFormat whose pattern also comes from StringLookup. Parse failures
 * are printed or logged and leave their field null without stopping the constructor. A static
 * block registers the class with StringLookup before any instance is built, and all fields stay
 * writable through setters afterwards.
 */
package rs.seldedex.mBanking.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FXTransactionResult {
	public static final String BUY = null;
	public static final String SELL = null;

	/**
	 * Each field stays null when its key is missing or rejected; creditorIdentityNumber is not
	 * filled by the constructor at all and only changes through setCreditorIdentityNumber.
	 */
	private String keyColumn;
	/**
	 * Two separately parsed timestamps, dateTime and dateTimeSell, each null when absent or
	 * unparsable.
	 */
	private Date dateTime;
	private Date dateTimeSell;
	private String commissionCurrencyCode;
	/**
	 * Boxed Double amounts use null for missing or unparsable values, which a parsed 0.0 never
	 * produces.
	 */
	private Double commissionAmount;
	private Double domesticAmount;
	/**
	 * Commission percentage is kept as text, so no numeric conversion happens here; a value like
	 * "1,5" is stored unchanged.
	 */
	private String commissionPercentage;
	private String debtorIdentityNumber;
	private String creditorIdentityNumber;
	private String creditAccount;
	private Double debitAmount;
	private String exchangeNotebookNumber;
	private String orderNumberCoreBuy;
	private String orderNumberCore;
	private String debitAccount;
	private String debitCurrencyCode;
	private String bankLocation;
	private String payDeskNumber;
	private String dealerAddress;
	private String dealerName;
	private String debtorName;
	private String debtorPersonalId;
	private String operator;
	private String transactionId;
	private String paymentCode;
	private String creditCurrencyCode;
	/**
	 * Stored exactly as the map gives it, never parsed.
	 */
	private String coreMessage;
	private String exchangeRate;
	private String jobType;
	private Double creditAmount;

	// registers this class with the string lookup
	static {
		StringLookup.register(FXTransactionResult.class, 2573);
	}

	/**
	 * Every field is optional: when Helper.isValidParameter accepts none of the looked-up keys,
	 * the result has all fields null. Each block writes a different field.
	 */
	public FXTransactionResult(HashMap<String, String> mapper){
		// Local formatter, created per call and used for both date fields; SimpleDateFormat keeps
		// parse state internally and is not thread-safe, and a local instance is never shared.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(91781));

		String keyColumn = StringLookup.lookup(91782);
		// The local keyColumn shadows the field, so assigning to it would not touch the object;
		// setKeyColumn writes the field.
		if (Helper.isValidParameter(mapper, keyColumn)) {
			setKeyColumn(mapper.get(keyColumn));
		}
		String commissionCurrencyCode = StringLookup.lookup(91783);
		if (Helper.isValidParameter(mapper, commissionCurrencyCode)) {
			setCommissionCurrencyCode(mapper.get(commissionCurrencyCode));
		}
		String commissionPercentage = StringLookup.lookup(91784);
		if(Helper.isValidParameter(mapper, commissionPercentage)){
			setCommissionPercentage(mapper.get(commissionPercentage));
		}
		String commissionAmount = StringLookup.lookup(91785);
		if(Helper.isValidParameter(mapper, commissionAmount)){
			try {
				// parseDouble trims whitespace and accepts "25", "25.0" or "2.5e1" as 25.0; a
				// comma form such as "25,00" throws NumberFormatException.
				setCommissionAmount(Double.parseDouble(mapper.get(commissionAmount)));
			} catch (NumberFormatException e) {
				// The stack trace goes to standard error only; commissionAmount stays null and the
				// next key is processed.
				e.printStackTrace();
			}
		}
		String debtorIdentityNumber = StringLookup.lookup(91786);
		if(Helper.isValidParameter(mapper, debtorIdentityNumber)){
			setDebtorIdentityNumber(mapper.get(debtorIdentityNumber));
		}
		String creditAccount = StringLookup.lookup(91787);
		if(Helper.isValidParameter(mapper, creditAccount)){
			setCreditAccount(mapper.get(creditAccount));
		}
		String debitAmount = StringLookup.lookup(91788);
		if(Helper.isValidParameter(mapper, debitAmount)){
			try {
				// Debit amount uses the same parse rule; on failure debitAmount stays null.
				setDebitAmount(Double.parseDouble(mapper.get(debitAmount)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String debitCurrencyCode = StringLookup.lookup(91789);
		if(Helper.isValidParameter(mapper, debitCurrencyCode)){
			setDebitCurrencyCode(mapper.get(debitCurrencyCode));
		}
		String exchangeNotebookNumber = StringLookup.lookup(91790);
		if(Helper.isValidParameter(mapper, exchangeNotebookNumber)){
			setExchangeNotebookNumber(mapper.get(exchangeNotebookNumber));
		}
		String orderNumberCoreBuy = StringLookup.lookup(91791);
		if(Helper.isValidParameter(mapper, orderNumberCoreBuy)){
			setOrderNumberCoreBuy(mapper.get(orderNumberCoreBuy));
		}
		String orderNumberCore = StringLookup.lookup(91792);
		if(Helper.isValidParameter(mapper, orderNumberCore)){
			setOrderNumberCore(mapper.get(orderNumberCore));
		}
		String debitAccount = StringLookup.lookup(91793);
		if(Helper.isValidParameter(mapper, debitAccount)){
			setDebitAccount(mapper.get(debitAccount));
		}
		String bankLocation = StringLookup.lookup(91794);
		if(Helper.isValidParameter(mapper, bankLocation)){
			setBankLocation(mapper.get(bankLocation));
		}
		String payDeskNumber = StringLookup.lookup(91795);
		if(Helper.isValidParameter(mapper, payDeskNumber)){
			setPayDeskNumber(mapper.get(payDeskNumber));
		}
		String dealerAddress = StringLookup.lookup(91796);
		if(Helper.isValidParameter(mapper, dealerAddress)){
			setDealerAddress(mapper.get(dealerAddress));
		}
		String dealerName = StringLookup.lookup(91797);
		if(Helper.isValidParameter(mapper, dealerName)){
			setDealerName(mapper.get(dealerName));
		}
		String debtorName = StringLookup.lookup(91798);
		if(Helper.isValidParameter(mapper, debtorName)){
			setDebtorName(mapper.get(debtorName));
		}
		String debtorPersonalId = StringLookup.lookup(91799);
		if(Helper.isValidParameter(mapper, debtorPersonalId)){
			// debtorPersonalId is a separate field from debtorIdentityNumber; each is read under
			// its own looked-up key.
			setDebtorPersonalId(mapper.get(debtorPersonalId));
		}
		String operator = StringLookup.lookup(91800);
		if(Helper.isValidParameter(mapper, operator)){
			setOperator(mapper.get(operator));
		}
		String domesticAmount = StringLookup.lookup(91801);
		if(Helper.isValidParameter(mapper, domesticAmount)){
			try {
				// domesticAmount and, below, creditAmount follow the same rule: a text like "abc"
				// throws NumberFormatException and leaves the field null.
				setDomesticAmount(Double.parseDouble(mapper.get(domesticAmount)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		String creditAmount = StringLookup.lookup(91802);
		if(Helper.isValidParameter(mapper, creditAmount)){
			try {
				setCreditAmount(Double.parseDouble(mapper.get(creditAmount)));
			} catch (NumberFormatException e) {
				// Failure leaves creditAmount null while the debit and domestic amounts keep
				// whatever they parsed.
				e.printStackTrace();
			}
		}
		String transactionId = StringLookup.lookup(91803);
		if(Helper.isValidParameter(mapper, transactionId)){
			setTransactionId(mapper.get(transactionId));
		}
		String paymentCode = StringLookup.lookup(91804);
		if(Helper.isValidParameter(mapper, paymentCode)){
			setPaymentCode(mapper.get(StringLookup.lookup(91805)));
		}
		String dateTime = StringLookup.lookup(91806);
		if(Helper.isValidParameter(mapper, dateTime)){
			try {
				setDateTime(simpleDateFormat.parse(mapper.get(StringLookup.lookup(91807))));
			} catch (ParseException e) {
				// A date that fails to parse is logged through Helper.logError with a StringLookup
				// message and dateTime stays null, whereas the amount blocks above print stack
				// traces instead.
				Helper.logError(StringLookup.lookup(91808), e);
			}
		}
		// Reuses the dateTime local for the sell-date key; the earlier value is no longer needed
		// once the first date block has finished.
		dateTime = StringLookup.lookup(91809);
		if(Helper.isValidParameter(mapper, dateTime)){
			try {
				// Same parsing rules as the first date: DateFormat.parse(String) may stop before
				// the end of the text, so trailing characters after a valid date are ignored, and
				// the default lenient mode rolls over out-of-range parts, so day 32 of January
				// becomes 1 February.
				setDateTimeSell(simpleDateFormat.parse(mapper.get(StringLookup.lookup(91810))));
			} catch (ParseException e) {
				// A failed sell date is logged and leaves dateTimeSell null without affecting
				// dateTime.
				Helper.logError(StringLookup.lookup(91811), e);
			}
		}
		String creditCurrencyCode = StringLookup.lookup(91812);
		if(Helper.isValidParameter(mapper, creditCurrencyCode)){
			setCreditCurrencyCode(mapper.get(StringLookup.lookup(91813)));
		}
		String coreMessage = StringLookup.lookup(91814);
		if(Helper.isValidParameter(mapper, coreMessage)){
			setCoreMessage(mapper.get(StringLookup.lookup(91815)));
		}
		String exchangeRate = StringLookup.lookup(91816);
		if(Helper.isValidParameter(mapper, exchangeRate)){
			setExchangeRate(mapper.get(StringLookup.lookup(91817)));
		}
		String jobType = StringLookup.lookup(91818);
		if(Helper.isValidParameter(mapper, jobType)){
			setJobType(mapper.get(StringLookup.lookup(91819)));
		}

	}

	public String getCoreMessage() {
		return coreMessage;
	}

	public void setCoreMessage(String coreMessage) {
		this.coreMessage = coreMessage;
	}

	public String getCommissionPercentage() {
		return commissionPercentage;
	}

	public void setCommissionPercentage(String commissionPercentage) {
		this.commissionPercentage = commissionPercentage;
	}

	/**
	 * Returns the stored Date object itself; Date is mutable, so calling setTime on the result
	 * changes this record.
	 */
	public Date getDateTimeSell() {
		return dateTimeSell;
	}

	/**
	 * Stores the caller's Date reference, so later changes the caller makes to that Date show up
	 * here.
	 */
	public void setDateTimeSell(Date dateTimeSell) {
		this.dateTimeSell = dateTimeSell;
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

	public String getCommissionCurrencyCode() {
		return commissionCurrencyCode;
	}

	public void setCommissionCurrencyCode(String commissionCurrencyCode) {
		this.commissionCurrencyCode = commissionCurrencyCode;
	}

	public Double getCommissionAmount() {
		return commissionAmount;
	}

	public void setCommissionAmount(Double commissionAmount) {
		this.commissionAmount = commissionAmount;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public Double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(Double debitAmount) {
		this.debitAmount = debitAmount;
	}

	public String getCreditorIdentityNumber() {
		return creditorIdentityNumber;
	}

	public void setCreditorIdentityNumber(String creditorIdentityNumber) {
		this.creditorIdentityNumber = creditorIdentityNumber;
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

	public String getDebitAccount() {
		return debitAccount;
	}

	public void setDebitAccount(String debitAccount) {
		this.debitAccount = debitAccount;
	}

	public String getBankLocation() {
		return bankLocation;
	}

	public void setBankLocation(String bankLocation) {
		this.bankLocation = bankLocation;
	}

	public String getPayDeskNumber() {
		return payDeskNumber;
	}

	public void setPayDeskNumber(String payDeskNumber) {
		this.payDeskNumber = payDeskNumber;
	}

	public String getDealerAddress() {
		return dealerAddress;
	}

	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	public String getDebtorPersonalId() {
		return debtorPersonalId;
	}

	public void setDebtorPersonalId(String debtorPersonalId) {
		this.debtorPersonalId = debtorPersonalId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Double getDomesticAmount() {
		return domesticAmount;
	}

	public void setDomesticAmount(Double domesticAmount) {
		this.domesticAmount = domesticAmount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(Double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	/**
	 * As with getDateTimeSell, the returned Date is the stored instance, so changes to it affect
	 * this object.
	 */
	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public String getCreditCurrencyCode() {
		return creditCurrencyCode;
	}

	public void setCreditCurrencyCode(String creditCurrencyCode) {
		this.creditCurrencyCode = creditCurrencyCode;
	}
}
