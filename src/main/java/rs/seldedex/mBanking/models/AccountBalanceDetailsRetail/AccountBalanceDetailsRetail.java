package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import rs.seldedex.mBanking.models.GridDefinitions.GridProperties;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountBalanceDetailsRetail extends AccountBalanceDetailsGeneral {

	private double overdraftAmount;
	private Date overdraftExpirationDate;
	private String undueLiabilities;
	private String unusedCheques;
	/**
	 * Separate from the private formatter in AccountBalanceDetailsGeneral. The overdraft date is
	 * parsed with its own looked-up pattern.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Kept by reference as passed and may be null, since AccountBalanceDetailsShortDetailFlat
	 * passes null.
	 */
	private LinkedHashMap<GridProperties, String> orderedData;

	public AccountBalanceDetailsRetail(HashMap<String, String> gdDataMap,LinkedHashMap<GridProperties, String> orderedData) {
		// Runs first, so the general balance fields are set before the ones below.
		super(gdDataMap);

		String unusedChequesCurrency = StringLookup.lookup(29631);
		// This local shadows the field of the same name. The setter called with it is overridable,
		// and AccountBalanceDetailsShortDetailFlat redirects it to its own field.
		String undueLiabilities = StringLookup.lookup(29632);
		String overdraftExpirationDate = StringLookup.lookup(29633);
		String overdraftAmount = StringLookup.lookup(29634);
		this.orderedData = orderedData;
		sdf = new SimpleDateFormat(StringLookup.lookup(29635));

		// As in the superclass, a bad overdraft amount is logged, that field keeps its default, and
		// reading continues with the next field.
		try {
			// Overdraft amount
			if (Helper.isValidParameter(gdDataMap, overdraftAmount))
				setOverdraftAmount(parseAmount(gdDataMap.get(overdraftAmount), getOverdraftAmount()));

			// Overdraft expiration date
			if (Helper.isValidParameter(gdDataMap, overdraftExpirationDate)) {
				// A bad date leaves only the expiration date null, and the remaining fields are
				// still read.
				try {
					Date overdraftExpirationDate1 = sdf.parse(gdDataMap.get(overdraftExpirationDate));
					setOverdraftExpirationDate(overdraftExpirationDate1);
				} catch (ParseException e) {

					e.printStackTrace();
				}
			}

			// Undue liabilities
			if (Helper.isValidParameter(gdDataMap, undueLiabilities))
				setUndueLiabilities(gdDataMap.get(undueLiabilities));

			// Unused cheques
			if (Helper.isValidParameter(gdDataMap, unusedChequesCurrency))
				setUnusedCheques(gdDataMap.get(unusedChequesCurrency));

		} catch (Exception e) {
			Helper.logError(StringLookup.lookup(29636), e);
		}

	}

	/**
	 * @return the overdraftAmount
	 */
	public double getOverdraftAmount() {
		return overdraftAmount;
	}

	/**
	 * @param overdraftAmount
	 *            the overdraftAmount to set
	 */
	public void setOverdraftAmount(double overdraftAmount) {
		this.overdraftAmount = overdraftAmount;
	}

	/**
	 * @return the overdraftExpirationDate
	 */
	public Date getOverdraftExpirationDate() {
		return overdraftExpirationDate;
	}

	/**
	 * @param overdraftExpirationDate
	 *            the overdraftExpirationDate to set
	 */
	public void setOverdraftExpirationDate(Date overdraftExpirationDate) {
		this.overdraftExpirationDate = overdraftExpirationDate;
	}

	/**
	 * @return the undueLiabilities
	 */
	public String getUndueLiabilities() {
		return undueLiabilities;
	}

	/**
	 * @param undueLiabilities
	 *            the undueLiabilities to set
	 */
	public void setUndueLiabilities(String undueLiabilities) {
		this.undueLiabilities = undueLiabilities;
	}

	/**
	 * @return the unusedCheques
	 */
	public String getUnusedCheques() {
		return unusedCheques;
	}

	/**
	 * @param unusedCheques
	 *            the unusedCheques to set
	 */
	public void setUnusedCheques(String unusedCheques) {
		this.unusedCheques = unusedCheques;
	}

	public LinkedHashMap<GridProperties, String> getOrderedData() {
		return orderedData;
	}

}
