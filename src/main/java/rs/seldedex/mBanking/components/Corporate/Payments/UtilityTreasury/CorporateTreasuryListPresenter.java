/*
 * Treasury list presenter for corporate users. All list logic comes from
 * BaseTreasuryListPresenterImpl; the only override is provideService, which returns a new
 * CorporateMobileService so the inherited calls go through it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.UtilityTreasury;

import android.content.Context;

import rs.seldedex.mBanking.components.General.Payments.Treasury.BaseTreasuryListPresenterImpl;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

public class CorporateTreasuryListPresenter extends BaseTreasuryListPresenterImpl {

	public CorporateTreasuryListPresenter(Context context) {
		super(context);
	}

	@Override
	public Service provideService() {
		return new CorporateMobileService();
	}
}
