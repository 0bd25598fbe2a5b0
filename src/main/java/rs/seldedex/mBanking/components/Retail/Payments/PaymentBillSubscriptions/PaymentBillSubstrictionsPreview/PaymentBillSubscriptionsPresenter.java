/*
 * Declares the two requests the bill subscriptions screen can make: loading its subscription list
 * and subscribing a customer to a utility.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentBillSubscriptionsPresenter  extends MvpPresenter<PaymentBillSubscriptionsView> {
    void getPayBillSubList(String fieldId, String fieldValue);
    void getSubscribeRetailCustomerToUtility(String activeRecurring, String retCustID, String utilityID, int sifraKomitenta, String contractNumber);
}
