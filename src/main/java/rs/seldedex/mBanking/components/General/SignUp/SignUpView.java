/*
 * Callbacks the sign-up presenter uses: loader control and the logout outcome.
 */
package rs.seldedex.mBanking.components.General.SignUp;

import rs.seldedex.mBanking.mvp.MvpView;

public interface SignUpView extends MvpView {
    void showLoader();
    void dismissLoader();

    void onLogoutSuccess();

    void onLogoutFailure(String message);
}
