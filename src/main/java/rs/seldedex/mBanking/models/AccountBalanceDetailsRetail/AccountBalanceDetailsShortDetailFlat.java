/*
 * Builds a retail balance model with no ordered grid data, so getOrderedData returns null. Undue
 * liabilities are kept in a field of this class.
 */
package rs.seldedex.mBanking.models.AccountBalanceDetailsRetail;

import java.util.HashMap;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountBalanceDetailsShortDetailFlat extends AccountBalanceDetailsRetail {

	private String undueLiabilities;

	/**
	 * The superclass constructor already calls the overridden setter, which stores its value here.
	 * A value under this class's key then replaces it.
	 */
	public AccountBalanceDetailsShortDetailFlat(HashMap<String, String> gdDataMap) {
		super(gdDataMap, null);

		String undueLiabilitiesaccId = StringLookup.lookup(9348);
			if (Helper.isValidParameter(gdDataMap, undueLiabilitiesaccId))
				setUndueLiabilities(gdDataMap.get(undueLiabilitiesaccId));
	}

	/**
	 * @return the undueLiabilities
	 */
	@Override
	public String getUndueLiabilities() {
		return undueLiabilities;
	}

	/**
	 * @param undueLiabilities
	 *            the undueLiabilities to set
	 */
	@Override
	public void setUndueLiabilities(String undueLiabilities) {
		this.undueLiabilities = undueLiabilities;
	}

}
