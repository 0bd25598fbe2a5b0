/*
 * Contract the bill-subscription screen calls to load subscriptions for a customer and grid, and
 * to send a subscription change for a utility; PaymentBillSubscriptionsImpl implements it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsPreview;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentBillSubscriptionsPresenter extends MvpPresenter<PaymentBillSubscriptionsView> {
    void getPayBillSubList(String customerNumber, String gridName);

    void getSubscribeBusinessCustomerToUtility(String legalEntity, String paymentPurposeId, String senderRefNumber, Boolean subscribe, String utilityId);
}
