/*
 * Presenter contract for the bill subscription details screen: load a utility's invoices for a
 * subscription, fetch an order's commission, persist an order in two systems, and pre-process an
 * ID by order type.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsDetails;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentBillSubstrictionsDetailsPresenter extends MvpPresenter<PaymentBillSubstrictionsDetailsView> {
    void getListOfUtilityInvoices(String utilityId,PaymentBillSubscription paymentBillSubscription);
    void getCommissionForOrderSending(String orderId);
    void persistOrderInCoreSystem();
    void persistOrderInOurSystem(String jsonQueryData);
    void preposessIDbyOrderType(String ID);
}
