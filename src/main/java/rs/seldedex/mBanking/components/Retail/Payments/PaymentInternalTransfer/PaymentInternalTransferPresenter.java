/*
 * Operations the internal transfer screen asks of its presenter: order ID, commission, saving the
 * order, and converting an amount between two products.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentInternalTransferPresenter extends MvpPresenter<PaymentInternalTransferView> {

    public void preposessIDbyOrderType(String orderType);

    public void getCommissionForOrderSending(String data);

    public void persistOrderInOurSystem();

    public void getCurrencyCalculatedAmount(String dateVa, String productFrom, String productTo);
}
