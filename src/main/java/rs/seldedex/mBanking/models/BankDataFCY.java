/*
 * Holds bank details for a foreign-currency payment and can be built from either a JSON object or
 * a string map. The two constructors fill the same six fields in the same order but resolve their
 * keys from separate StringLookup entries, so the two inputs may use different key names. In both,
 * a field is set only when Helper.isValidParameter accepts its key; otherwise strings stay null
 * and keyColumn stays 0.
 */
package rs.seldedex.mBanking.models;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Implements Serializable; every field is a String or an int, so instances serialize without extra
 * handling.
 */
public class BankDataFCY implements Serializable {

	private String bankCountry;
	private int keyColumn;
	private String bankName;
	private String bankCity;
	private String bankAddress;
	private String swiftCode;

	/**
	 * Unlike the map constructor, this one declares JSONException, so a failed getString aborts
	 * construction and the exception reaches the caller.
	 */
	public BankDataFCY(JSONObject bankDataFCY) throws JSONException {
		String keyColumnKey = StringLookup.get(11532);
		if (Helper.isValidParameter(bankDataFCY, keyColumnKey)) {
			// The key column arrives as text and is parsed: "42" gives 42, while a non-numeric
			// value throws NumberFormatException.
			setKeyColumn(Integer.parseInt(bankDataFCY.getString(keyColumnKey)));
		}
		String bankCountryKey = StringLookup.get(11533);
		if (Helper.isValidParameter(bankDataFCY, bankCountryKey)) {
			setBankCountry(bankDataFCY.getString(bankCountryKey));

		}
		String bankCityKey = StringLookup.get(11534);
		if (Helper.isValidParameter(bankDataFCY, bankCityKey)) {
			setBankCity(bankDataFCY.getString(bankCityKey));
		}

		String bankNameKey = StringLookup.get(11535);
		if (Helper.isValidParameter(bankDataFCY, bankNameKey)) {
			setBankName(bankDataFCY.getString(bankNameKey));
		}
		String bankAddressKey = StringLookup.get(11536);
		if (Helper.isValidParameter(bankDataFCY, bankAddressKey)) {
			setBankAddress(bankDataFCY.getString(bankAddressKey));
		}
		String swiftCodeKey = StringLookup.get(11537);
		if (Helper.isValidParameter(bankDataFCY, swiftCodeKey)) {
			setSwiftCode(bankDataFCY.getString(swiftCodeKey));
		}
	}

	public BankDataFCY(HashMap<String, String> fcyBankData) {
		String keyColumnKey = StringLookup.get(11526);
		if (Helper.isValidParameter(fcyBankData, keyColumnKey)) {
			// Parsed the same way as on the JSON path: "7" gives 7, and a non-numeric value throws
			// NumberFormatException out of the constructor before any other field is set.
			setKeyColumn(Integer.parseInt(fcyBankData.get(keyColumnKey)));
		}
		String bankCountryKey = StringLookup.get(11527);
		if (Helper.isValidParameter(fcyBankData, bankCountryKey)) {
			setBankCountry(fcyBankData.get(bankCountryKey));

		}
		String bankCityKey = StringLookup.get(11528);
		if (Helper.isValidParameter(fcyBankData, bankCityKey)) {
			setBankCity(fcyBankData.get(bankCityKey));
		}

		String bankNameKey = StringLookup.get(11529);
		if (Helper.isValidParameter(fcyBankData, bankNameKey)) {
			setBankName(fcyBankData.get(bankNameKey));
		}
		String bankAddressKey = StringLookup.get(11530);
		if (Helper.isValidParameter(fcyBankData, bankAddressKey)) {
			setBankAddress(fcyBankData.get(bankAddressKey));
		}
		String swiftCodeKey = StringLookup.get(11531);
		if (Helper.isValidParameter(fcyBankData, swiftCodeKey)) {
			setSwiftCode(fcyBankData.get(swiftCodeKey));
		}
	}

	public String getBankCountry() {
		return bankCountry;
	}

	public void setBankCountry(String bankCountry) {
		this.bankCountry = bankCountry;
	}

	public int getKeyColumn() {
		return keyColumn;
	}

	public void setKeyColumn(int keyColumn) {
		this.keyColumn = keyColumn;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCity() {
		return bankCity;
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getSwiftCode() {
		return swiftCode;
	}

	public void setSwiftCode(String swiftCode) {
		this.swiftCode = swiftCode;
	}
}
