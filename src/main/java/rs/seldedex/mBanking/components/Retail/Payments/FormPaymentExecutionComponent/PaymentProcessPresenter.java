/*
 * Declares presenter calls for an order ID by type, the sending commission, and persisting an
 * order in two systems.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentProcessPresenter extends MvpPresenter {
    void preposessIDbyOrderType(String orderType);
    void getCommissionForOrderSending(String serviceInStringFormat);
    void persistOrderInOurSystem();
    void persistOrderInCoreSystem();
}
