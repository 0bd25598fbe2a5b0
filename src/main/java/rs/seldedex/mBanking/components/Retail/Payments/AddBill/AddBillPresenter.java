/*
 * Contract the add-bill screen uses to request available utilities and to subscribe a retail
 * customer to one by account number.
 */
package rs.seldedex.mBanking.components.Retail.Payments.AddBill;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface AddBillPresenter extends MvpPresenter<AddBillView> {
    void getListOfAvailableUtilities(String session, String retailCustomerId, Boolean refreshSubscribedOnly);
    void getSubscribeRetailCustomerToUtility(String session, String retailCustomerId, String accountNumber);
}
