/*
 * Callbacks the presenter uses to deliver either a list of predefined creditors or an error
 * message to the screen.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpView;

public interface PaymentOptionsView extends MvpView {
    void showCreditors(ArrayList<PredefinedCreditor> predefinedCreditors);
    void showError(String errorMessage);
}
