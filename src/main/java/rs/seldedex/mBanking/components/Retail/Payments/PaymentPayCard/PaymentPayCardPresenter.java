/*
 * Declares the presenter operations for the card payment screen: loading cards, getting an order
 * ID and commission, saving the order, and converting an amount between currencies.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentPayCardPresenter extends MvpPresenter<PaymentPayCardView> {

    void getCards(String gridName, String gridType);

    void preposessIDbyOrderType(String data);

    void getCommissionForOrderSending(String obj);

    void persistOrderInOurSystem();

    void getCurrencyCalculatedAmount(String amount, String sellCode, String currencyCode, String provizijaComercial);
}
