/*
 * Contract for loading the utility list and subscribing a business customer to one utility.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.AddBill;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface AddBillPresenter extends MvpPresenter<AddBillView> {

    void getListOfAvailableUtilities(String Tag, String url, Boolean pullToRefresh);

    void getSubscribeBusinessCustomerToUtility(String utilityId, String utilityInvoiceNumber, String utilityPassword);
}
