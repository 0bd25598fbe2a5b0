/*
 * Builds the text shared for the selected product by appending a looked-up string and the
 * product's id to the full name of Helper.retailUser.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.SavingsPager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerComponent;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SavingsPagerComponent extends ProductsPagerComponent {

	@Override
	protected String provideShareString() {
		return new StringBuilder(Helper.retailUser.getFullName())
				.append(StringLookup.lookup(79363))
				.append(getSelectedProduct().getProductId()).toString();
	}
}
