/*
 * Holds one retail account's balances, identifiers, flags and names, filled from either a JSON
 * object or a string map whose keys are fetched through StringLookup.getString. Each data
 * constructor reads one key at a time and calls the matching setter only when
 * Helper.isValidParameter accepts that key. Absent fields keep Java defaults: null for objects and
 * Double amounts, 0 for ints and false for booleans. Both data constructors then create an empty
 * allowedFunctions map and a currencies list seeded with the currency code. toJSONObject writes
 * the fields out under a separate set of looked-up keys, and getDisplayNumber picks the label
 * shown for the account from the IBAN, custom name and number.
 */
package rs.seldedex.mBanking.models;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * The constructors create only HashMap and ArrayList collections, both serializable, so a
 * constructed instance serializes unless other Map or List types are passed in through the
 * setters.
 */
public class AccountBalanceRetail implements Serializable {
	/**
	 * Set only from text parsed with Integer.parseInt, and stays 0 when the key is absent.
	 */
	private int keyColumn;
	private String accountNumber;
	private String accountType;
	private String svCod;
	private String accountBalanceName;
	/**
	 * Boxed Double amounts stay null when their key is absent, or in the map constructor when
	 * parsing fails, so callers must check for null before unboxing.
	 */
	private Double balance;
	private Double lastChangeAmount;
	private Double availableBalance;
	private Double blockedAmount;
	private String currencyCode;
	private String lastChangeType;
	/**
	 * Null when the key is absent or when parsing fails in either constructor.
	 */
	private Date lastChangeDate;
	private boolean isEbankingAccount;
	private int accountID;
	private String productCodeCore;
	private int currencyCodeNumber;
	private String accountCustomName;
	private String accountName;
	private boolean isBlocked;
	private boolean isOwner;
	/**
	 * Created empty by both data constructors and filled by nothing in this class; the IBAN-only
	 * constructor leaves it null.
	 */
	private Map<String,Integer> allowedFunctions;
	/**
	 * No constructor sets it, so it is false until setHasMultipleCurrencies is called.
	 */
	private boolean hasMultipleCurrencies;
	/**
	 * Both data constructors seed it with currencyCode, so it holds a single null element when no
	 * currency code was read.
	 */
	private List<String> currencies;
	/**
	 * Set only by the map constructor, the IBAN-only constructor and setIBANNumber; the JSON
	 * constructor never reads it.
	 */
	private String IBANNumber;
	
	/**
	 * Numeric and boolean fields are read with getDouble, getInt and getBoolean, which throw
	 * JSONException on values they cannot convert, and that exception leaves the constructor.
	 * Integer.parseInt on the key column throws an unchecked NumberFormatException for non-numeric
	 * text, which also escapes.
	 */
	public AccountBalanceRetail(JSONObject jsonObj) throws JSONException {		
		int keyColumnInt;
		SimpleDateFormat fmt;
		
		// These locals shadow the fields and hold lookup keys, not values, so the fields are
		// reached only through the setters.
		String keyColumn = StringLookup.getString(69195);
		String accountNumber = StringLookup.getString(69196);
		String accountName = StringLookup.getString(69197);
		String accountType = StringLookup.getString(69198);
		String svCod = StringLookup.getString(69199);
		String accountBalanceName = StringLookup.getString(69200);
		String currencyCode = StringLookup.getString(69201);
		String balance = StringLookup.getString(69202);
		String availableBalance = StringLookup.getString(69203);
		String lastChangeAmount = StringLookup.getString(69204);
		String lastChangeType = StringLookup.getString(69205);
		String lastChangeDate = StringLookup.getString(69206);
		String isEbankingAcc = StringLookup.getString(69208);
		String accountID = StringLookup.getString(69209);
		String blockedAmount = StringLookup.getString(69210);
		String productCodeCore = StringLookup.getString(69211);
		String currencyCodeNumber = StringLookup.getString(69212);
		String accountCustomName = StringLookup.getString(69213);
		String isBlocked = StringLookup.getString(69214);
		String isOwner = StringLookup.getString(69215);
		
		if(Helper.isValidParameter(jsonObj, keyColumn)) {
			// getString turns a JSON number into its text, so the key column parses whether it
			// arrives as a number or as numeric text.
			keyColumnInt = Integer.parseInt(jsonObj.getString(keyColumn));
			setKeyColumn(keyColumnInt);
		} 
		if(Helper.isValidParameter(jsonObj, accountNumber)) {
			setAccountNumber(jsonObj.getString(accountNumber));
		} 
		
		if(Helper.isValidParameter(jsonObj, accountName)) {
			setAccountName(jsonObj.getString(accountName));
		} 
		
		if(Helper.isValidParameter(jsonObj, accountType)) {
			setAccountType(jsonObj.getString(accountType));
		} 
		if(Helper.isValidParameter(jsonObj, svCod)) {
			setSvCod(jsonObj.getString(svCod));
		} 
		if(Helper.isValidParameter(jsonObj, accountBalanceName)) {
			setAccountBalanceName(jsonObj.getString(accountBalanceName));
		} 
		if(Helper.isValidParameter(jsonObj, currencyCode)) {
			setCurrencyCode(jsonObj.getString(currencyCode));
		} 
		if(Helper.isValidParameter(jsonObj, balance)) {
			setBalance(jsonObj.getDouble(balance));
		} 
		if(Helper.isValidParameter(jsonObj, availableBalance)) {
			setAvailableBalance(jsonObj.getDouble(availableBalance));
		} 
		if(Helper.isValidParameter(jsonObj, lastChangeAmount)) {
			setLastChangeAmount(jsonObj.getDouble(lastChangeAmount));
		} 
		if(Helper.isValidParameter(jsonObj, lastChangeType)) {
			setLastChangeType(jsonObj.getString(lastChangeType));
		} 
		if(Helper.isValidParameter(jsonObj, lastChangeDate)) {
			// The incoming text is first read by the Date(String) constructor, then formatted with
			// the looked-up pattern and parsed back, so the stored Date keeps only the fields that
			// pattern holds.
			fmt = new SimpleDateFormat(StringLookup.getString(69207));
			Date date;
			try {
				date = fmt.parse(fmt.format(new Date(jsonObj.getString(lastChangeDate))));
			} catch (ParseException e) {
				date = null;
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				date = null;
				e.printStackTrace();
			}
			setLastChangeDate(date);
		} 
		if(Helper.isValidParameter(jsonObj, isEbankingAcc)) {
			setEbankingAccount(jsonObj.getBoolean(isEbankingAcc));			
		} 

		if(Helper.isValidParameter(jsonObj, accountID)) {
			setAccountID(jsonObj.getInt(accountID));
		} 
		if(Helper.isValidParameter(jsonObj, blockedAmount)) {
			setBlockedAmount(jsonObj.getDouble(blockedAmount));
		} 
		if(Helper.isValidParameter(jsonObj, productCodeCore)) {
			setProductCodeCore(jsonObj.getString(productCodeCore));
		} 
		if(Helper.isValidParameter(jsonObj, currencyCodeNumber)) {
			setCurrencyCodeNumber(jsonObj.getInt(currencyCodeNumber));
		} 
		
		if(Helper.isValidParameter(jsonObj, accountCustomName)) {
			setAccountCustomName(jsonObj.getString(accountCustomName));
		} 
		
		if (Helper.isValidParameter(jsonObj, isBlocked)){
			setBlocked(jsonObj.getBoolean(isBlocked));
		}			
		
		if (Helper.isValidParameter(jsonObj, isOwner)) {
			setOwner(jsonObj.getBoolean(isOwner));
		}

		allowedFunctions = new HashMap<String,Integer>();
		
		currencies = new ArrayList<String>();
		// This must follow the currency code setter above; if that key was absent, the list holds
		// one null.
		currencies.add(getCurrencyCode());
	}
	
	/**
	 * Sets only the IBAN. Every other field keeps its default, and allowedFunctions and currencies
	 * stay null, so getCurrencies and getAllowedFunctions return null on an instance made this
	 * way.
	 */
	public AccountBalanceRetail(String IBANnumber) {
		IBANNumber = IBANnumber;
	}
	
	/**
	 * Builds the same fields from a string map and also reads the IBAN. Each amount parse is
	 * wrapped, so a bad number prints a stack trace and leaves that amount null. The key column,
	 * account ID and numeric currency code are parsed without a guard, so a non-numeric value
	 * throws NumberFormatException out of the constructor.
	 */
	public AccountBalanceRetail(HashMap<String, String> data) {	
		int keyColumnInt;
		int currencyCodeNumber;
		
		String blockedAmount = StringLookup.getString(69173); 
		String lastChangeAmount = StringLookup.getString(69174); 
		String availableBalance = StringLookup.getString(69175); 
		String balance = StringLookup.getString(69176); 
		String keyColumn = StringLookup.getString(69177); 
		String IBANNumber = StringLookup.getString(69178); 
		String accountNumber = StringLookup.getString(69179); 
		String accountType = StringLookup.getString(69180); 
		String accountBalanceName = StringLookup.getString(69181); 
		String accountName = StringLookup.getString(69182); 
		String svCod = StringLookup.getString(69183); 
		String currencyCode = StringLookup.getString(69184); 
		String lastChangeType = StringLookup.getString(69185); 
		String lastChangeDate = StringLookup.getString(69186); 
		String isEbankingAccount = StringLookup.getString(69188); 
		String accountID = StringLookup.getString(69189); 
		String productCodeCore = StringLookup.getString(69190); 
		String currencyCodeNumeric = StringLookup.getString(69191); 
		String accountCustomName = StringLookup.getString(69192); 
		String isBlocked = StringLookup.getString(69193); 
		String isOwner = StringLookup.getString(69194);
 
		if(Helper.isValidParameter(data, keyColumn)) {
			keyColumnInt = Integer.parseInt(data.get(keyColumn));
			setKeyColumn(keyColumnInt);
		} 
		
		if(Helper.isValidParameter(data, IBANNumber)) {
			setIBANNumber(data.get(IBANNumber));
		}
		
		if(Helper.isValidParameter(data, accountNumber)) {
			setAccountNumber(data.get(accountNumber));
		} 
		if(Helper.isValidParameter(data, accountType)) {
			setAccountType(data.get(accountType));
		} 
		
		if(Helper.isValidParameter(data, accountBalanceName)) {
			setAccountBalanceName(data.get(accountBalanceName));
		} 
		
		if(Helper.isValidParameter(data, accountName)) {
			setAccountName(data.get(accountName));
		} 
		
		if(Helper.isValidParameter(data, svCod)) {
			setSvCod(data.get(svCod));
		} 
		if(Helper.isValidParameter(data, currencyCode)) {
			setCurrencyCode(data.get(currencyCode));
		} 
		// Each amount has its own try, so one bad value does not stop the amounts after it; for
		// example, a balance of "1,5" is rejected by parseDouble while availableBalance is still
		// read.
		try{
			if(Helper.isValidParameter(data, balance)) {
				setBalance(Double.parseDouble(data.get(balance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(Helper.isValidParameter(data, availableBalance)) {
				setAvailableBalance(Double.parseDouble(data.get(availableBalance)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(Helper.isValidParameter(data, lastChangeAmount)) {
				setLastChangeAmount(Double.parseDouble(data.get(lastChangeAmount)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(data, lastChangeType)) {
			setLastChangeType(data.get(lastChangeType));
		} 
		if(Helper.isValidParameter(data, lastChangeDate)) {
			// Unlike the JSON path, the text is parsed directly with the looked-up pattern, and a
			// ParseException stores null.
			SimpleDateFormat fmt = new SimpleDateFormat(StringLookup.getString(69187));
			Date d;
			try {
				d = fmt.parse(data.get(lastChangeDate));
			} catch (ParseException e) {
				d = null;
				e.printStackTrace();
			}
			setLastChangeDate(d);
		} 
		if(Helper.isValidParameter(data, isEbankingAccount)) {
			// Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes"
			// become false; the blocked and owner flags below behave the same way.
			setEbankingAccount(Boolean.valueOf(data.get(isEbankingAccount)));			
		} 

		if(Helper.isValidParameter(data, accountID)) {
			setAccountID(Integer.valueOf(data.get(accountID)));
		} 
		try{
			if(Helper.isValidParameter(data, blockedAmount)) {
				setBlockedAmount(Double.parseDouble(data.get(blockedAmount)));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Helper.isValidParameter(data, productCodeCore)) {
			setProductCodeCore(data.get(productCodeCore));
		} 
		if(Helper.isValidParameter(data, currencyCodeNumeric)) {
			currencyCodeNumber = Integer.valueOf(data.get(currencyCodeNumeric));
			setCurrencyCodeNumber(currencyCodeNumber);
		} 
		
		if(Helper.isValidParameter(data, accountCustomName)) {
			setAccountCustomName(data.get(accountCustomName));
		} 
		if (Helper.isValidParameter(data, isBlocked)){
			setBlocked(Boolean.valueOf(data.get(isBlocked)));
		}			
		
		if (Helper.isValidParameter(data, isOwner)) {
			setOwner(Boolean.valueOf(data.get(isOwner)));
		}
		
		allowedFunctions = new HashMap<String,Integer>();
		currencies = new ArrayList<String>();
		currencies.add(getCurrencyCode());
	}

	/**
	 * Puts every field except allowedFunctions, hasMultipleCurrencies and currencies under a
	 * separate range of looked-up keys. Object and Double getters go through put(String, Object),
	 * so a null field removes that key instead of writing it, and absent values are missing from
	 * the output. If a put throws, the stack trace is printed and the object is returned with only
	 * the entries written before the failure.
	 */
	public JSONObject toJSONObject() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put(StringLookup.getString(69216), getKeyColumn()); 
			jsonObj.put(StringLookup.getString(69217), getAccountNumber());
			jsonObj.put(StringLookup.getString(69218), getAccountType());
			jsonObj.put(StringLookup.getString(69219), getSvCod());
			jsonObj.put(StringLookup.getString(69220), getCurrencyCode());
			jsonObj.put(StringLookup.getString(69221), getAccountBalanceName());
			jsonObj.put(StringLookup.getString(69222), getBalance());
			jsonObj.put(StringLookup.getString(69223), getAvailableBalance());
			jsonObj.put(StringLookup.getString(69224), getLastChangeAmount());
			jsonObj.put(StringLookup.getString(69225), getLastChangeType());
			// The Date object itself is stored, not text formatted with the pattern the
			// constructors parse with.
			jsonObj.put(StringLookup.getString(69226), getLastChangeDate());
			jsonObj.put(StringLookup.getString(69227), isEbankingAccount());
			jsonObj.put(StringLookup.getString(69228), getAccountID());
			jsonObj.put(StringLookup.getString(69229), getBlockedAmount());
			jsonObj.put(StringLookup.getString(69230), getAccountName());
			jsonObj.put(StringLookup.getString(69231), getProductCodeCore());
			jsonObj.put(StringLookup.getString(69232), getCurrencyCodeNumber());
			jsonObj.put(StringLookup.getString(69233), getAccountCustomName());
			jsonObj.put(StringLookup.getString(69234), isBlocked());
			jsonObj.put(StringLookup.getString(69235), isOwner());
			jsonObj.put(StringLookup.getString(69236), getIBANNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
				
		return jsonObj;	
	}

	public int getKeyColumn() {
		return keyColumn;
	}
	public void setKeyColumn(int keyColumn) {
		this.keyColumn = keyColumn;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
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
	public Double getLastChangeAmount() {
		return lastChangeAmount;
	}
	public void setLastChangeAmount(Double lastChangeAmount) {
		this.lastChangeAmount = lastChangeAmount;
	}
	public String getLastChangeType() {
		return lastChangeType;
	}
	public void setLastChangeType(String lastChangeType) {
		this.lastChangeType = lastChangeType;
	}
	public Date getLastChangeDate() {
		return lastChangeDate;
	}
	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}
	public boolean isEbankingAccount() {
		return isEbankingAccount;
	}
	public void setEbankingAccount(boolean isEbankingAccount) {
		this.isEbankingAccount = isEbankingAccount;
	}
	public String getSvCod() {
		return svCod;
	}
	public void setSvCod(String svCod) {
		this.svCod = svCod;
	}

	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public Double getBlockedAmount() {
		return blockedAmount;
	}

	public void setBlockedAmount(Double blockedAmount) {
		this.blockedAmount = blockedAmount;
	}
	public String getProductCodeCore() {
		return productCodeCore;
	}

	public void setProductCodeCore(String productCodeCore) {
		this.productCodeCore = productCodeCore;
	}

	public int getCurrencyCodeNumber() {
		return currencyCodeNumber;
	}


	public void setCurrencyCodeNumber(int currencyCodeNumber) {
		this.currencyCodeNumber = currencyCodeNumber;
	}
	
	public String getAccountCustomName() {
		return accountCustomName;
	}

	/**
	 * Html.fromHtml strips markup and decodes entities, so "A &amp; B" is stored as "A & B". If
	 * the conversion throws, the previous value is kept.
	 */
	public void setAccountCustomName(String accountCustomName) {
		try{
			Spanned custom = Html.fromHtml(accountCustomName);
			this.accountCustomName = custom.toString();
		}catch(Exception e){
		}
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isOwner() {
		return isOwner;
	}

	public void setOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public Map<String,Integer> getAllowedFunctions() {
		return allowedFunctions;
	}

	public void setAllowedFunctions(Map<String,Integer> allowedFunctions) {
		this.allowedFunctions = allowedFunctions;
	}

	public boolean isHasMultipleCurrencies() {
		return hasMultipleCurrencies;
	}



	public void setHasMultipleCurrencies(boolean hasMultipleCurrencies) {
		this.hasMultipleCurrencies = hasMultipleCurrencies;
	}



	public List<String> getCurrencies() {
		return currencies;
	}



	public void setCurrencies(List<String> currencies) {
		this.currencies = currencies;
	}

	public String getIBANNumber() {
		return IBANNumber;
	}

	public void setIBANNumber(String iBANNumber) {
		IBANNumber = iBANNumber;
	}
	
	/**
	 * With an IBAN, the custom name is shown unless it is null or equals the account number, in
	 * which case the IBAN is shown. Without an IBAN, the custom name is shown if set, otherwise
	 * the account number. For example, IBAN "X", number "123" and custom name "123" give "X",
	 * while custom name "Savings" gives "Savings".
	 */
	public String getDisplayNumber(){
		if (this.IBANNumber != null){
			if (this.accountCustomName != null){
				// accountCustomName is known to be non-null here, so equals cannot throw, and a
				// null accountNumber simply compares unequal.
				if (accountCustomName.equals(accountNumber))
				{
					return this.IBANNumber;
				}
				else{
					return this.accountCustomName;
				}
			}
			else {
				return this.IBANNumber;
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


	public String getAccountBalanceName() {
		return accountBalanceName;
	}


	public void setAccountBalanceName(String accountBalanceName) {
		this.accountBalanceName = accountBalanceName;
	}
	public String getAccountName() {
		return accountName;
	}


	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
}
