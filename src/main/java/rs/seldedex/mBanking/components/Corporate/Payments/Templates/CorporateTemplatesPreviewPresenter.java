/*
 * Uses the base presenter unchanged except provideService, which returns a new
 * CorporateMobileService per request.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

public class CorporateTemplatesPreviewPresenter extends BaseCorporateTemplatesPreviewPresenterImpl {
    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }
}
