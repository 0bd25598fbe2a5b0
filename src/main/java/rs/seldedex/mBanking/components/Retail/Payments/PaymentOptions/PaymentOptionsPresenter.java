/*
 * Payment-options presenter whose only change from the shared base is to supply a RetailService as
 * its backend service.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentOptions;

import rs.seldedex.mBanking.components.General.Payments.PaymentOptions.BasePaymentOptionsPresenterImpl;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

public class PaymentOptionsPresenter extends BasePaymentOptionsPresenterImpl {

    @Override
    public Service provideService() {
        return new RetailService();
    }

}
