/*
 * Holds a lighter account record in which identifiers and currency codes stay strings and only the
 * two balances are parsed to Double. The map constructor reads ten keys but the JSON constructor
 * reads only five. An instance built from JSON therefore has no IBAN, custom name, product code or
 * currency numbers, and getDisplayNumber then returns the account number. Each field is set only
 * when Helper.isValidParameter accepts its key.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;
import android.text.Spanned;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountPagerData {
	
	private String accountNumber;
	private String currencyCode;
	/**
	 * This field and currencyCodeNumeric are each filled from their own looked-up key. Their
	 * setters' parameter names are crossed, so check which field each setter actually writes.
	 */
	private String currencyCodeNumber;
	private String currencyCodeNumeric;
	private Double balance;
	private Double availableBalance;
	private String productCodeCore;
	private String accountID;
	private String ibanNumber;
	private String accountCustomName;


	/**
	 * Leaves every field null, so values must come from the setters.
	 */
	public AccountPagerData(){ }
	
	public AccountPagerData(HashMap<String, String> data) {
	
		String availableBalance = StringLookup.getString(81211); 
		String balance = StringLookup.getString(81212); 
		String currencyCode = StringLookup.getString(81213); 
		String currencyCodeNumeric = StringLookup.getString(81214); 
		String currencyCodeNumber = StringLookup.getString(81215);
		String accountNumber = StringLookup.getString(81216); 
		String accountCustomName = StringLookup.getString(81217);
		String accountID = StringLookup.getString(81218); 
		String productCodeCore = StringLookup.getString(81219); 
		String IBANNumber = StringLookup.getString(81220); 
	
		// A balance that parseDouble rejects prints a stack trace and leaves balance null, and the
		// remaining keys are still read.
		try{
			if(Helper.isValidParameter(data, balance)) {
				setBalance(Double.parseDouble(data.get(balance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(data, currencyCode)) {
			setCurrencyCode(data.get(currencyCode));
		} 
		if(Helper.isValidParameter(data, currencyCodeNumeric)) {
			setCurrencyCodeNumeric(data.get(currencyCodeNumeric));
		} 
		if(Helper.isValidParameter(data, currencyCodeNumber)) {
			setCurrencyCodeNumber(data.get(currencyCodeNumber));
		} 
		if(Helper.isValidParameter(data, currencyCodeNumeric)) {
			setCurrencyCodeNumeric(data.get(currencyCodeNumeric));
		} 
		try{
			if(Helper.isValidParameter(data, availableBalance)) {
				setAvailableBalance(Double.parseDouble(data.get(availableBalance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(data, accountNumber)) {
			setAccountNumber(data.get(accountNumber));
		} 
		if(Helper.isValidParameter(data, accountCustomName)) {
			setAccountCustomName(data.get(accountCustomName));
		} 
		if(Helper.isValidParameter(data, accountID)) {
			setAccountID(data.get(accountID));
		} 
		if(Helper.isValidParameter(data, productCodeCore)) {
			setProductCodeCore(data.get(productCodeCore));
		} 
		if(Helper.isValidParameter(data, IBANNumber)) {
			setIbanNumber(data.get(IBANNumber));
		}
		
	}

	public String getIbanNumber() {
		return ibanNumber;
	}

	public void setIbanNumber(String ibanNumber) {
		this.ibanNumber = ibanNumber;
	}
	
	public String getAccountCustomName() {
		return accountCustomName;
	}

	/**
	 * Stores the markup-free text of the name, and keeps the earlier value if Html.fromHtml
	 * throws.
	 */
	public void setAccountCustomName(String accountCustomName) {
		try{
			Spanned custom = Html.fromHtml(accountCustomName);
			this.accountCustomName = custom.toString();
		}catch(Exception e){
		}
	}

	/**
	 * Balances are read with getString and then parsed, so a balance sent as a JSON number or as
	 * numeric text both work, because getString turns numbers into text.
	 */
	public AccountPagerData(JSONObject jsonObj) throws JSONException {
		
		String availableBalance = StringLookup.getString(81221); 
		String balance = StringLookup.getString(81222); 
		String currencyCode = StringLookup.getString(81223);
		String accountNumber = StringLookup.getString(81224);
		String accountID = StringLookup.getString(81225);
		
		try{
			if(Helper.isValidParameter(jsonObj, balance)) {
				setBalance(Double.parseDouble(jsonObj.getString(balance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(jsonObj, currencyCode)) {
			setCurrencyCode(jsonObj.getString(currencyCode));
		} 
		try{
			if(Helper.isValidParameter(jsonObj, availableBalance)) {
				setAvailableBalance(Double.parseDouble(jsonObj.getString(availableBalance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(jsonObj, accountNumber)) {
			setAccountNumber(jsonObj.getString(accountNumber));
		} 
		if(Helper.isValidParameter(jsonObj, accountID)) {
			setAccountID(jsonObj.getString(accountID));
		} 
	}


	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public Double getBalance() {
		return balance;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}
	public Double getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(Double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getCurrencyCodeNumeric() {
		return currencyCodeNumeric;
	}

	/**
	 * Writes the currencyCodeNumeric field, whatever the parameter name says.
	 */
	public void setCurrencyCodeNumeric(String currencyCodeNumber) {
		this.currencyCodeNumeric = currencyCodeNumber;
	}

	public String getProductCodeCore() {
		return productCodeCore;
	}

	public void setProductCodeCore(String productCodeCore) {
		this.productCodeCore = productCodeCore;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getCurrencyCodeNumber() {
		return currencyCodeNumber;
	}

	/**
	 * Writes the currencyCodeNumber field, whatever the parameter name says.
	 */
	public void setCurrencyCodeNumber(String currencyCodeNumeric) {
		this.currencyCodeNumber = currencyCodeNumeric;
	}
	
	/**
	 * With an IBAN, the custom name is shown unless it is null or equals the account number, in
	 * which case the IBAN is shown. Without an IBAN, the custom name is shown if set, otherwise
	 * the account number. For example, no IBAN, no custom name and number "123" give "123".
	 */
	public String getDisplayNumber(){
		if (this.ibanNumber != null){
			if (this.accountCustomName != null){
				if (accountCustomName.equals(accountNumber))
				{
					return this.ibanNumber;
				}
				else{
					return this.accountCustomName;
				}
			}
			else{
				return this.ibanNumber;
			}
		}
		else{
			if (this.accountCustomName != null){
				return this.accountCustomName;
			}
			else{
				return this.accountNumber;
			}
		}
	}
}
