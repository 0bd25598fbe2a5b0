/*
 * Corporate treasury list screen that reuses BaseTreasuryListComponent and only supplies a
 * CorporateTreasuryListPresenter built from the component's context.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.UtilityTreasury;

import rs.seldedex.mBanking.components.General.Payments.Treasury.BaseTreasuryListComponent;

public class CorporateTreasuryListComponent extends BaseTreasuryListComponent {
	@Override
	public CorporateTreasuryListPresenter createPresenter() {
		return new CorporateTreasuryListPresenter(getContext());
	}
}
