/*
 * Describes one currency, built either from a JSON object or from a bare code and number pair in
 * code. The JSON constructor sets a field only after Helper.isValidParameter accepts its key,
 * which is resolved through StringLookup. It reads text fields with getString and the two numeric
 * fields with getInt. The numeric fields are Integer rather than int, so a value that was never
 * set reads as null instead of 0. Unlike the other model classes here, this class is not
 * Serializable.
 */
package rs.seldedex.mBanking.models;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class Currency {
	private String currencyName;
	private String fwStatus;
	private String currencyCode;
	private String fwNamespace;
	private Integer countryCodeNumeric;
	private String id;
	private String fwType;
	private Integer currencyCodeNumeric;
	
	/**
	 * Only the code and its number are set; the int argument is boxed into currencyCodeNumeric.
	 * Every other field stays null, including countryCodeNumeric and currencyName.
	 */
	public Currency(String currencyCode, int currencyCodeNumeric) {
		super();
		this.currencyCode = currencyCode;
		this.currencyCodeNumeric = currencyCodeNumeric;
	}

	public Currency(JSONObject values) throws JSONException {
		if (Helper.isValidParameter(values, StringLookup.get(72291)))
			setCurrencyName(values.getString(StringLookup.get(72291)));
		if (Helper.isValidParameter(values, StringLookup.get(72292)))
			setFwStatus(values.getString(StringLookup.get(72292)));
		if (Helper.isValidParameter(values, StringLookup.get(72293)))
			setCurrencyCode(values.getString(StringLookup.get(72293)));
		if (Helper.isValidParameter(values, StringLookup.get(72294)))
			setFwNamespace(values.getString(StringLookup.get(72294)));
		// If the value cannot be converted to an int, getInt throws JSONException. The constructor
		// passes that on, so no Currency is returned for that object.
		if (Helper.isValidParameter(values, StringLookup.get(72295)))
			setCountryCodeNumeric(values.getInt(StringLookup.get(72295)));
		if (Helper.isValidParameter(values, StringLookup.get(72296)))
			setId(values.getString(StringLookup.get(72296)));
		if (Helper.isValidParameter(values, StringLookup.get(72297)))
			setFwType(values.getString(StringLookup.get(72297)));
		// This uses the same conversion rule as the country number. A failure here happens after
		// the earlier fields were already set on the object being built.
		if (Helper.isValidParameter(values, StringLookup.get(72298)))
			setCurrencyCodeNumeric(values.getInt(StringLookup.get(72298)));
		
	}
	
	public String getCurrencyName() {
		return currencyName;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public String getFwStatus() {
		return fwStatus;
	}
	public void setFwStatus(String fwStatus) {
		this.fwStatus = fwStatus;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getFwNamespace() {
		return fwNamespace;
	}
	public void setFwNamespace(String fwNamespace) {
		this.fwNamespace = fwNamespace;
	}
	public Integer getCountryCodeNumeric() {
		return countryCodeNumeric;
	}
	public void setCountryCodeNumeric(Integer countryCodeNumeric) {
		this.countryCodeNumeric = countryCodeNumeric;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFwType() {
		return fwType;
	}
	public void setFwType(String fwType) {
		this.fwType = fwType;
	}
	public Integer getCurrencyCodeNumeric() {
		return currencyCodeNumeric;
	}
	public void setCurrencyCodeNumeric(Integer currencyCodeNumeric) {
		this.currencyCodeNumeric = currencyCodeNumeric;
	}
}
