/*
 * Holds one bank account's summary (numbers, custom name, currency, product code and balances),
 * built from a JSON object, from a string map, or as an empty or invisible placeholder. A private
 * int mode tells these apart: both parsing constructors set 1, createEmpty sets 2 and
 * createInvisible sets 3, and isEmpty and isInvisible test those values. getDisplayName picks
 * between the custom name and the retail number. writeToParcel and the private Parcel constructor
 * move every field in one fixed order, so the two must be changed together.
 */
package rs.seldedex.mBanking.api.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import StringLookup.StringLookup;

public class AccountPreviewAlt implements Parcelable {
	private static final int MODE_EMPTY = 1;
	private static final int MODE_INVISIBLE = 2;
	private static final int MODE_NORMAL = 3;

	static {
		// initializes the string lookup for this class
		StringLookup.register(AccountPreviewAlt.class, 1332);
	}

	private boolean	isEbankingAccount;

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

	private String	lastChangeType;

	private Date	lastChangeDate;

	private String	currencyCodeNumber;

	private String	accountStatus;

	private String	productCodeCore;

	private double	availableBalance;

	private boolean	isOwner;

	private boolean	isBlocked;

	private double	lastChangeAmount;

	private double	balance;

	private double	blockedAmount;

	public AccountPreviewAlt() {
	}

	/**
	 * Each key is read in its own try block, so a missing key leaves only that field null and the
	 * rest are still filled; accountID is not read here.
	 */
	public AccountPreviewAlt(JSONObject json) {
		mode = 1;
		try {
			accountCustomName = json.getString(StringLookup.get(104329));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			currencyCode = json.getString(StringLookup.get(104330));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			accountNumber = json.getString(StringLookup.get(104331));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			retailAccountNumber = json.getString(StringLookup.get(104332));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			productCodeCore = json.getString(StringLookup.get(104333));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		// Catches Exception, not only JSONException, so a missing key or text that is not a
		// number, such as "12,50", leaves availableBalance at 0.0.
		try {
			availableBalance = Double.parseDouble(json.getString(StringLookup.get(104334)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Map lookups return null for absent keys, so the string fields simply stay null and no
	 * exception is thrown for them.
	 */
	public AccountPreviewAlt(HashMap<String, String> parsedXml) {
		mode = 1;
		accountCustomName = parsedXml.get(StringLookup.get(104322));
		currencyCode = parsedXml.get(StringLookup.get(104323));
		accountID = parsedXml.get(StringLookup.get(104324));
		// Double.parseDouble(null) throws NullPointerException, which is caught here, so a missing
		// balance key leaves 0.0 just as an unparsable value does.
		try {
			availableBalance = Double.parseDouble(parsedXml.get(StringLookup.get(104325)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		accountNumber = parsedXml.get(StringLookup.get(104326));
		retailAccountNumber = parsedXml.get(StringLookup.get(104327));
		productCodeCore = parsedXml.get(StringLookup.get(104328));
	}

	/**
	 * All string fields share one looked-up value and accountNumber stays null. getDisplayName on
	 * this instance therefore returns that shared value whichever branch it takes.
	 */
	public static AccountPreviewAlt createEmpty() {
		AccountPreviewAlt emptyPrev = new AccountPreviewAlt();
		emptyPrev.mode = 2;
		final String emptyString = StringLookup.get(104335);
		emptyPrev.accountCustomName = emptyString;
		emptyPrev.retailAccountNumber = emptyString;
		emptyPrev.currencyCode = emptyString;
		emptyPrev.balance = Double.valueOf(0);
		emptyPrev.accountID = emptyString;
		emptyPrev.productCodeCore = emptyString;
		return emptyPrev;
	}

	/**
	 * Starts from createEmpty, so it carries the same placeholder fields; only mode changes to 3,
	 * which makes isEmpty false for it.
	 */
	public static AccountPreviewAlt createInvisible() {
		AccountPreviewAlt invisiblePrev = createEmpty();
		invisiblePrev.mode = 3;
		return invisiblePrev;
	}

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
		// Falls back to retailAccountNumber when the custom name is null or empty, equals the
		// looked-up string, or matches accountNumber ignoring case. For example, a custom name
		// "ab12" with accountNumber "AB12" yields the retail number.
		if (TextUtils.isEmpty(accountCustomName) || accountCustomName.equals(StringLookup.get(104336)) ||
				accountCustomName.equalsIgnoreCase(accountNumber)) {
			return retailAccountNumber;
		} else {
			return accountCustomName;
		}
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Order must match the Parcel constructor exactly; a new field has to be written and read
		// at the same position.
		out.writeInt(mode);
		out.writeString(accountID);
		out.writeString(lastChangeType);
		out.writeString(accountNumber);
		out.writeString(accountCustomName);
		out.writeString(ibanNumber);
		// Booleans travel as a single byte, 1 or 0, and read back as true for any non-zero byte.
		out.writeByte((byte) (isEbankingAccount ? 1 : 0));
		out.writeString(currencyCode);
		out.writeByte((byte) (isBlocked ? 1 : 0));
		out.writeString(accountStatus);
		out.writeByte((byte) (isOwner ? 1 : 0));
		out.writeString(productCodeCore);
		out.writeDouble(lastChangeAmount);
		out.writeString(retailAccountNumber);
		out.writeDouble(availableBalance);
		out.writeString(currencyCodeNumber);
		out.writeDouble(blockedAmount);
		// A null date is written as -1 and read back as null.
		out.writeLong(lastChangeDate != null ? lastChangeDate.getTime() : -1);
		out.writeDouble(balance);
	}

	/**
	 * The Android framework uses this to rebuild instances and arrays from a Parcel through the
	 * private constructor.
	 */
	public static final Parcelable.Creator<AccountPreviewAlt>	CREATOR	= new Parcelable.Creator<AccountPreviewAlt>() {
																			public AccountPreviewAlt createFromParcel(
																					Parcel in) {
																				return new AccountPreviewAlt(in);
																			}

																			public AccountPreviewAlt[] newArray(
																					int size) {
																				return new AccountPreviewAlt[size];
																			}
																		};

	/**
	 * Reads in the same order that writeToParcel writes. Because mode is restored, empty and
	 * invisible placeholders keep their kind through the round trip.
	 */
	private AccountPreviewAlt(Parcel in) {
		mode = in.readInt();
		accountID = in.readString();
		lastChangeType = in.readString();
		accountNumber = in.readString();
		accountCustomName = in.readString();
		ibanNumber = in.readString();
		isEbankingAccount = in.readByte() != 0;
		currencyCode = in.readString();
		isBlocked = in.readByte() != 0;
		accountStatus = in.readString();
		isOwner = in.readByte() != 0;
		productCodeCore = in.readString();
		lastChangeAmount = in.readDouble();
		retailAccountNumber = in.readString();
		availableBalance = in.readDouble();
		currencyCodeNumber = in.readString();
		blockedAmount = in.readDouble();
		long tempInfo = in.readLong();
		lastChangeDate = tempInfo != -1 ? new Date(tempInfo) : null;
		balance = in.readDouble();
	}
}
