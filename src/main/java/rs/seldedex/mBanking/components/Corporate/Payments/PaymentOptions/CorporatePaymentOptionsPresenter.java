/*
 * Contract for requesting predefined creditors from a template and an array of creditor objects;
 * results come back through CorporatePaymentOptionsView.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import org.json.JSONArray;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CorporatePaymentOptionsPresenter extends MvpPresenter<CorporatePaymentOptionsView> {
    void getPredefinedCreditors(String template, JSONArray creditors);
}
