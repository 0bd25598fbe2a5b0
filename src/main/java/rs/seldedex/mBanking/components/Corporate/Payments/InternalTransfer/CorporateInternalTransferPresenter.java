/*
 * Declares the presenter contract for a corporate order flow: prepare an order ID, convert an
 * amount between currencies, fetch the commission, then send the order.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.InternalTransfer;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CorporateInternalTransferPresenter extends MvpPresenter <CorporateInternalTransferView> {
    void preposessIDbyOrderType(String nvoString);
    void getCurrencyCalculatedAmount(String starString, String fstiString, String nacnaString);
    void getCommissionForOrderSending(String orderString);
    void sendOrder();
}
