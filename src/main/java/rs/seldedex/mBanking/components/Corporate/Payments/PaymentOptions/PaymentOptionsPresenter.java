/*
 * Subclasses the base corporate payment-options presenter only to supply a new
 * CorporateMobileService from provideService.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

public class PaymentOptionsPresenter extends BaseCorporatePaymentOptionsPresenterImpl {

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }
}
