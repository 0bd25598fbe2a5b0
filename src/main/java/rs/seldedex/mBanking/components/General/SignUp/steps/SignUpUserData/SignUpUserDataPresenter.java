/*
 * Contract for the sign-up user-data presenter: a single call that creates a local user from
 * credentials and authorized-user JSON.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData;

import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SignUpUserDataPresenter extends MvpPresenter<SignUpUserDataView> {
    void createLocalUserWithAuthorizedUser(String userName, String password, JSONObject authorizedUserJson);
}
