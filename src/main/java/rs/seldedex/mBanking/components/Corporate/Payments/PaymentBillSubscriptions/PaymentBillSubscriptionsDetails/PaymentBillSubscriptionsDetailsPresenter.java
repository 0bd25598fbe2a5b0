/*
 * Presenter contract for the bill-subscription details screen, covering order commission,
 * preparing and sending a client order, persisting that order, and loading a subscription's
 * utility invoices, with results reported through PaymentBillSubscriptionsDetailsView.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentBillSubscriptionsDetailsPresenter extends MvpPresenter<PaymentBillSubscriptionsDetailsView> {

    void getCommissionForOrderSending(String orderType);

    void preposessIdForOrderCreatingV4(String orderType);

    void sendClientOrderV4(String orderType, String accountType);

    void persistOrderInCoreSystem();

    void persistOrderInOurSystem(String order);

    void getListOfUtilityInvoices(String format, PaymentBillSubscription paymentBillSubscription);
}
