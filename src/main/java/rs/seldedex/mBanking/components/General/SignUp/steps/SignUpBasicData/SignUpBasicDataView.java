/*
 * Callbacks the sign-up step presenter drives: a loader shown and dismissed around requests, an
 * error hook, and one result callback for each request.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData;

import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.model.LoginTicketOnlineResponse;
import rs.seldedex.mBanking.mvp.MvpView;

public interface SignUpBasicDataView extends MvpView {
    void showLoader();

    void dismissLoader();

    void onError(String response);

    void onGetPasswordPolicy();

    void onTicketPersonData(String ticketPersonResponse);

    void onLoginTicketOnline(LoginTicketOnlineResponse loginTicketOnlineResponse);
}
