/*
 * Callbacks the presenter uses to show and close the loader, report an error, and hand over
 * activation data.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.PinInput;

import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpView;

public interface PinInputView extends MvpView {

    void showLoader();

    void showError();
    void dismissLoader();
    void onActivateLicence(JSONObject data);
}
