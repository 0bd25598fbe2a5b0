/*
 * Reuses the shared treasury list presenter logic and only supplies its service, returning a new
 * RetailService on each provideService call.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityTreasury;

import android.content.Context;

import rs.seldedex.mBanking.components.General.Payments.Treasury.BaseTreasuryListPresenterImpl;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

public class TreasuryListPresenter extends BaseTreasuryListPresenterImpl {
	
	public TreasuryListPresenter (Context context) {
		super(context);
	}
	
	@Override
	public Service provideService() {
		return new RetailService();
	}
}
