/*
 * Holds one row of an exchange-rate list, keeping every rate as the string it arrived as, with no
 * parsing or rounding. The map constructor passes each key that Helper.isValidParameter accepts to
 * the matching setter. Only setCountryCode changes the value, by decoding HTML through
 * Html.fromHtml. All fields are Strings, so Serializable instances can be passed whole without
 * extra handling.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;

import java.io.Serializable;
import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CurrencyRetail implements Serializable {


	/**
	 * The rates stay strings, so callers must parse them before doing arithmetic, and a malformed
	 * rate only shows up at that point. Missing rates are null, not zero.
	 */
	private String parity;
	private String currencyCodeNumeric;
	private String cashBuyingRate;
	private String avgRate;
	private String currencyCode;
	private String cashSellingRate;
	private String buyingRate;
	private String countryCode;
	private String sellingRate;
	
	/**
	 * Each key is used for both the check and the read. A key that is missing or rejected leaves
	 * its field null, so a partly filled map still yields an object.
	 */
	public CurrencyRetail(HashMap<String, String> values) {
		
		if (Helper.isValidParameter(values, StringLookup.get(44437)))
			setParity(values.get(StringLookup.get(44437)));
		if (Helper.isValidParameter(values, StringLookup.get(44438)))
			setCurrencyCodeNumeric(values.get(StringLookup.get(44438)));
		if (Helper.isValidParameter(values, StringLookup.get(44439)))
			setCashBuyingRate(values.get(StringLookup.get(44439)));
		if (Helper.isValidParameter(values, StringLookup.get(44440)))
			setAvgRate(values.get(StringLookup.get(44440)));
		if (Helper.isValidParameter(values, StringLookup.get(44441)))
			setCurrencyCode(values.get(StringLookup.get(44441)));
		if (Helper.isValidParameter(values, StringLookup.get(44442)))
			setCashSellingRate(values.get(StringLookup.get(44442)));
		if (Helper.isValidParameter(values, StringLookup.get(44443)))
			setBuyingRate(values.get(StringLookup.get(44443)));
		if (Helper.isValidParameter(values, StringLookup.get(44444)))
			setSellingRate(values.get(StringLookup.get(44444)));
		if (Helper.isValidParameter(values, StringLookup.get(44445)))
			setCountryCode(values.get(StringLookup.get(44445)));  		

	}

	public String getParity() {
		return parity;
	}

	public void setParity(String parity) {
		this.parity = parity;
	}

	public String getCurrencyCodeNumeric() {
		return currencyCodeNumeric;
	}

	public void setCurrencyCodeNumeric(String currencyCodeNumeric) {
		this.currencyCodeNumeric = currencyCodeNumeric;
	}

	public String getCashBuyingRate() {
		return cashBuyingRate;
	}

	public void setCashBuyingRate(String cashBuyingRate) {
		this.cashBuyingRate = cashBuyingRate;
	}

	public String getAvgRate() {
		return avgRate;
	}

	public void setAvgRate(String avgRate) {
		this.avgRate = avgRate;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCashSellingRate() {
		return cashSellingRate;
	}

	public void setCashSellingRate(String cashSellingRate) {
		this.cashSellingRate = cashSellingRate;
	}

	public String getBuyingRate() {
		return buyingRate;
	}

	public void setBuyingRate(String buyingRate) {
		this.buyingRate = buyingRate;
	}

	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * Decoding turns "A&amp;B" into "A&B". If Html.fromHtml throws, the exception is dropped and
	 * countryCode keeps its earlier value, which is null right after construction.
	 */
	public void setCountryCode(String countryCode) {
		try {
			this.countryCode = Html.fromHtml(countryCode).toString();
		} catch (Exception e) {
		}
	}

	public String getSellingRate() {
		return sellingRate;
	}

	public void setSellingRate(String sellingRate) {
		this.sellingRate = sellingRate;
	}
	

}
