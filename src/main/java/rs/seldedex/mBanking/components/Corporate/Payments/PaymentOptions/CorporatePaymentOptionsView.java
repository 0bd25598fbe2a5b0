/*
 * Callbacks the payment options presenter drives: a non-empty list of predefined creditors on
 * success, or an error message from a failed request.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpView;

public interface CorporatePaymentOptionsView extends MvpView {
    void showCreditors(ArrayList<PredefinedCreditor> data);
    void showError(String message);
}
