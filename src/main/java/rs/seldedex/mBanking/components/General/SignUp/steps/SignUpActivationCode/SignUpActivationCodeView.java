/*
 * Callbacks the presenter uses on the step: a result for each server call, an error hook, and
 * showing or hiding the shared loading dialog.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode;

import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpView;

public interface SignUpActivationCodeView extends MvpView {

    void onError(String err);
    void onSecurityTicket(String ticket);
    void onExternalAuthorization(JSONObject ticket);
    void showLoader();
    void dismissLoader();
    void onGenerateVirtualRO();
}
