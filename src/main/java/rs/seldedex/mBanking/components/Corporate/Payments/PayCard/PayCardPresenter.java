/*
 * Presenter contract for a card payment order: the prepare, commission and send steps, plus a card
 * list query and an amount conversion.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PayCard;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PayCardPresenter  extends MvpPresenter<PayCardView> {
    void preposessIDbyOrderType(String nvoString);
    void getCommissionForOrderSending(String orderString);
    void sendOrder();
    void getCards(String datf, String datt, String oid);
    void getCurrencyCalculatedAmount(String astr, String fCurr, String cnCurr, String acc);
}
