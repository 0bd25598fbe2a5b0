/*
 * Presenter contract for loading predefined creditors for a set of creditor templates, reporting
 * back through PaymentOptionsView.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import org.json.JSONArray;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentOptionsPresenter extends MvpPresenter<PaymentOptionsView> {
    void getPredefinedCreditors(String service, JSONArray creditorTemplates);
}
