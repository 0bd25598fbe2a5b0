/*
 * Ties the shared treasury list component to this package's presenter, creating a new presenter
 * with the component's context on each call.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityTreasury;

import rs.seldedex.mBanking.components.General.Payments.Treasury.BaseTreasuryListComponent;

public class TreasuryListComponent extends BaseTreasuryListComponent {

	@Override
	public TreasuryListPresenter createPresenter() {
		return new TreasuryListPresenter(getContext());
	}

}
