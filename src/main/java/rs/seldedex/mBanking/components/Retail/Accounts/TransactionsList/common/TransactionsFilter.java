/*
 * Holds the criteria for a transaction-list query and writes them into a JSON request object. The
 * constructor fills defaults: the product's ids, a date range that ends today and starts a
 * configurable number of months back, all transaction types, and all amounts. Setters change
 * single criteria, and `setFromDate`/`setToDate` cut the time down to midnight. `buildParamsUpon`
 * then checks the two product ids and puts every criterion into the caller's object. A criterion
 * that is not set is written as one shared fallback string rather than left out.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.ClientTypeTabSelectionComponent.ClientTypeTabSelectionComponent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class TransactionsFilter {

	public static  final String TRANSACTION_TYPE_ALL = null;

	public static  final String TRANSACTION_TYPE_DEBIT = null;

	public static  final String TRANSACTION_TYPE_CREDIT = null;

	/**
	 * Static, so a call to `setupTypeLabels` on any instance replaces the labels for every filter.
	 */
	private static String TRANSACTION_TYPE_ALL_LABEL;

	public static String TRANSACTION_TYPE_DEBIT_LABEL;

	public static String TRANSACTION_TYPE_CREDIT_LABEL;

	static {
		StringLookup.init(TransactionsFilter.class, 203);
	}

	/**
	 * Built once when the class loads, after the static block above has run `StringLookup.init`,
	 * so each label is read from `ResourceManager` at that moment.
	 */
	public static final String[] TYPE_LABELS = {
			(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(88107))),
			(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(88108))),
			(ResourceManager.getString(ResourceConstants.FILTER_DIALOG, StringLookup.get(88109))) };

	/**
	 * Indexed by `transactionType` in `buildParamsUpon`. Index 0 is never read there, because type
	 * 0 is sent as the fallback value instead.
	 */
	public static final String[] TYPE_VALUES = { StringLookup.get(88112), StringLookup.get(88110), StringLookup.get(88111) };

	private Date fromDate;

	private Date toDate;

	/**
	 * Index into `TYPE_VALUES`. 0 means no type filter. A nonzero value must be 1 or 2, or
	 * `buildParamsUpon` throws `ArrayIndexOutOfBoundsException`.
	 */
	private int transactionType;

	private Double fromAmount;

	private Double toAmount;

	private String productId;

	private String productCoreId;

	private int currencyCode;

	private int itemCount;

	/**
	 * While true, `buildParamsUpon` ignores `fromAmount` and `toAmount`. It starts true, so amount
	 * bounds only take effect after `setShowAllAmounts(false)`.
	 */
	private boolean showAllAmounts;

	private ProductResponse product;

	private ClientTypeTabSelectionComponent clientType;

	public TransactionsFilter(ProductResponse product) {
		super();
		this.product = product;
		// With a null product, both ids fall back to this looked-up string. `buildParamsUpon`
		// throws `IllegalArgumentException` if that string is empty.
		String empty = StringLookup.get(88113);
		this.productId = (product != null ? product.getProductId() : empty);
		this.productCoreId = (product != null ? product.getCodeCore() : empty);
		this.currencyCode = -1;
		this.itemCount = -1;
		this.showAllAmounts = true;
		this.transactionType = 0;
		this.fromAmount = null;
		this.toAmount = null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// `toDate` is taken before the calendar is moved back, so it is today at midnight. The
		// same calendar then goes on to produce `fromDate`.
		setToDate(calendar.getTime());
		int monthsCount = 6;
		try {
			// If the system parameter or its field is missing, `JSONException` is swallowed and
			// the default of 6 months stays.
			monthsCount = Helper.systemParameters.getJSONObject(StringLookup.get(88114)).getInt(StringLookup.get(88115));
		} catch (JSONException e) {
			// ignore
		}
		// `Calendar.add` clamps the day when the target month is shorter. For example, day 31
		// minus 6 months lands on the last day of that earlier month.
		calendar.add(Calendar.MONTH, -monthsCount);
		setFromDate(calendar.getTime());
	}

	public void setupTypeLabels(String all, String incomes, String outcomes) {
		TRANSACTION_TYPE_ALL_LABEL = all;
		TRANSACTION_TYPE_DEBIT_LABEL = incomes;
		TRANSACTION_TYPE_CREDIT_LABEL = outcomes;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = trimTime(fromDate);
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = trimTime(toDate);
	}

	public boolean isShowAllAmounts() {
		return showAllAmounts;
	}

	public void setShowAllAmounts(boolean showAllAmounts) {
		this.showAllAmounts = showAllAmounts;
	}

	public Double getFromAmount() {
		return fromAmount;
	}

	public void setFromAmount(Double fromAmount) {
		this.fromAmount = fromAmount;
	}

	public Double getToAmount() {
		return toAmount;
	}

	public void setToAmount(Double toAmount) {
		this.toAmount = toAmount;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int type) {
		this.transactionType = type;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductCoreId() {
		return productCoreId;
	}

	public void setProductCoreId(String productCoreId) {
		this.productCoreId = productCoreId;
	}

	public int getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(int currencyCode) {
		this.currencyCode = currencyCode;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	/**
	 * Adds to and returns the same object it was given. Its ids are checked one at a time as they
	 * are written, so if the core id is empty the product id has already been put before the
	 * throw.
	 */
	public JSONObject buildParamsUpon(JSONObject params) throws JSONException, IllegalArgumentException {
		if (TextUtils.isEmpty(productId)) {
			throw new IllegalArgumentException(StringLookup.get(88128));
		}
		String emptyValue = StringLookup.get(88119);
		params.put(StringLookup.get(88116), productId);
		if (TextUtils.isEmpty(productCoreId)) {
			throw new IllegalArgumentException(StringLookup.get(88127));
		}
		params.put(StringLookup.get(88117), productCoreId);
		// Only a positive code is sent. The constructor default of -1 and also 0 go out as the
		// fallback value.
		if (currencyCode > 0) {
			params.put(StringLookup.get(88118), currencyCode);
		} else {
			params.put(StringLookup.get(88118), emptyValue);
		}
		// A new formatter is made on each call, with a pattern from `StringLookup`. Dates are
		// already trimmed to midnight, so only the day part carries meaning.
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(88120));
		if (fromDate != null) {
			params.put(StringLookup.get(88121), dateFormat.format(fromDate));
		}
		if (toDate != null) {
			params.put(StringLookup.get(88122), dateFormat.format(toDate));
		}
		if (transactionType != 0) {
			params.put(StringLookup.get(88123), TYPE_VALUES[transactionType]);
		} else {
			params.put(StringLookup.get(88123), emptyValue);
		}
		if (itemCount > 0) {
			params.put(StringLookup.get(88124), itemCount);
		} else {
			params.put(StringLookup.get(88124), emptyValue);
		}
		// Both amount keys get the fallback value and the method returns early, skipping the
		// non-null checks below.
		if (showAllAmounts) {
			params.put(StringLookup.get(88126), emptyValue);
			params.put(StringLookup.get(88125), emptyValue);
			return params;
		}
		if (fromAmount != null) {
			params.put(StringLookup.get(88126), fromAmount);
		} else {
			params.put(StringLookup.get(88126), emptyValue);
		}
		if (toAmount != null) {
			params.put(StringLookup.get(88125), toAmount);
		} else {
			params.put(StringLookup.get(88125), emptyValue);
		}

		return params;
	}

	/**
	 * Clears hour, minute, second and millisecond.
	 */
	private Date trimTime(Date date) {
		// `Calendar.getInstance` uses the device's default time zone, so "midnight" is local
		// midnight there.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public ProductResponse getProduct() {
		return product;
	}
}
