/*
 * Retail presenter for the templates preview. It keeps the base behaviour and returns a new
 * RetailService each time provideService is called.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import rs.seldedex.mBanking.components.General.Payments.Templates.BaseTemplatesPreviewPresenterImpl;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

public class TemplatesPreviewPresenter extends BaseTemplatesPreviewPresenterImpl {

	@Override
	public Service provideService() {
		return new RetailService();
	}
}
