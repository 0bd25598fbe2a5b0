package rs.seldedex.mBanking.api.domain;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

/**
 * Account summary built from JSON or a parsed XML map. The mode field tells parsed (1), empty (2)
 * and invisible (3) instances apart.
 */
public class AccountPreview {
	private static final int MODE_EMPTY = 1;
	private static final int MODE_INVISIBLE = 2;
	private static final int MODE_NORMAL = 3;

	static {
		// initializes the string lookup for this class
		StringLookup.register(AccountPreview.class, 2378);
	}

	private boolean	isEbankingAccount;

	private String	LastChangeType;

	private String	accountNumber;
	/**
	 * retailAccountNumber - je ono sto korisnik vidi
	 */
	private String	retailAccountNumber;

	private String	currencyCode;

	private String	accountID;

	private String	ibanNumber;
	/**
	 * accountCustomName - je custom naziv bankinog racuna, a ako je on null
	 * ili je empty, onda se prikazuje retialAccountNumber, pogledati
	 * getDisplayName() metodu
	 */
	private String	accountCustomName;

	private String accountStatus;

	private String	productCodeCore;

	private double	availableBalance;

	private boolean	isBlocked;

	private boolean	isOwner;

	private double	balance;

	private double	blockedAmount;

	private String	currencyCodeNumber;

	private double	lastChangeAmount;

	private Date	lastChangeDate;

	public AccountPreview() {
	};

	/**
	 * Each field is read in its own try. A missing key leaves only that field at its default
	 * (null, or 0.0) and the others still load. accountID is never read from JSON.
	 */
	public AccountPreview(JSONObject json) {
		mode = 1;
		try {
			accountCustomName = json.getString(StringLookup.get(89670));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			currencyCode = json.getString(StringLookup.get(89671));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			accountNumber = json.getString(StringLookup.get(89672));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			retailAccountNumber = json.getString(StringLookup.get(89673));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			productCodeCore = json.getString(StringLookup.get(89674));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Catches Exception because parseDouble can also throw NumberFormatException, not only
		// JSONException.
		try {
			availableBalance = Double.parseDouble(json.getString(StringLookup.get(89675)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing map keys just give null fields. Only the balance parse can throw, since parseDouble
	 * rejects null or non-numeric text, and it leaves availableBalance at 0.0.
	 */
	public AccountPreview(HashMap<String, String> parsedXml) {
		mode = 1;
		accountCustomName = parsedXml.get(StringLookup.get(89663));
		currencyCode = parsedXml.get(StringLookup.get(89664));
		accountID = parsedXml.get(StringLookup.get(89665));
		try {
			availableBalance = Double.parseDouble(parsedXml.get(StringLookup.get(89666)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		accountNumber = parsedXml.get(StringLookup.get(89667));
		retailAccountNumber = parsedXml.get(StringLookup.get(89668));
		productCodeCore = parsedXml.get(StringLookup.get(89669));
	}

	/**
	 * Placeholder with mode 2. Every text field shares one lookup string and balance is zero.
	 * accountNumber stays null.
	 */
	public static AccountPreview createEmpty() {
		AccountPreview emptyPrev = new AccountPreview();
		emptyPrev.mode = 2;
		final String emptyString = StringLookup.get(89676);
		emptyPrev.accountCustomName = emptyString;
		emptyPrev.retailAccountNumber = emptyString;
		emptyPrev.currencyCode = emptyString;
		emptyPrev.balance = Double.valueOf(0);
		emptyPrev.accountID = emptyString;
		emptyPrev.productCodeCore = emptyString;
		return emptyPrev;
	}

	/**
	 * Same data as createEmpty. Only mode differs, so isEmpty() returns false for an invisible
	 * instance.
	 */
	public static AccountPreview createInvisible() {
		AccountPreview invisiblePrev = createEmpty();
		invisiblePrev.mode = 3;
		return invisiblePrev;
	}

	/**
	 * 0 after the no-argument constructor, 1 after either parsing constructor, 2 from createEmpty,
	 * 3 from createInvisible. Only 2 and 3 are tested.
	 */
	private int mode;

	public boolean isEmpty() {
		return mode == 2;
	}

	public boolean isInvisible() {
		return mode == 3;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	/**
	 * accountCustomName - je custom naziv bankinog racuna, a ako je on null
	 * ili je empty, onda se prikazuje retialAccountNumber, pogledati
	 * getDisplayName() metodu
	 */
	public String getAccountCustomName() {
		return accountCustomName;
	}

	public void setAccountCustomName(String accountCustomName) {
		this.accountCustomName = accountCustomName;
	}

	/**
	 * getter for currencyCode field
	 *
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * setter for currencyCode field.
	 *
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * getter for accountNumber field
	 *
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * setter for accountNumber field.
	 *
	 * @param accountNumber
	 *            the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	/**
	 * getter for retailAccountNumber field
	 * retailAccountNumber is the one displayed to customer
	 *
	 * @return the retailAccountNumber
	 */
	public String getRetailAccountNumber() {
		return retailAccountNumber;
	}

	/**
	 * setter for retailAccountNumber field
	 * retailAccountNumber is the one displayed to customer
	 *
	 * @param retailAccountNumber
	 *            the retailAccountNumber to set
	 */
	public void setRetailAccountNumber(String retailAccountNumber) {
		this.retailAccountNumber = retailAccountNumber;
	}

	public String getProductCodeCore() {
		return productCodeCore;
	}

	public void setProductCodeCore(String productCodeCore) {
		this.productCodeCore = productCodeCore;
	}

	/**
	 * getter for availableBalance field
	 *
	 * @return the availableBalance
	 */
	public double getAvailableBalance() {
		return availableBalance;
	}

	/**
	 * setter for availableBalance field.
	 *
	 * @param availableBalance
	 *            the availableBalance to set
	 */
	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	/**
	 * Ako nije postavljen accountCustomName, onda se prikazuje
	 * retailAccountNumber
	 *
	 * @return the name to display
	 */
	public String getDisplayName() {
		// Shows retailAccountNumber when the custom name is null or empty, equals the lookup
		// string, or matches accountNumber ignoring case. For example, name "abc" with account
		// number "ABC" shows the retail number.
		if (TextUtils.isEmpty(accountCustomName) || accountCustomName.equals(StringLookup.get(89677)) ||
				accountCustomName.equalsIgnoreCase(accountNumber)) {
			return retailAccountNumber;
		} else {
			return accountCustomName;
		}
	}
}
