/*
 * Presenter contract for logging out and for opening an anonymous session.
 */
package rs.seldedex.mBanking.components.General.SignUp;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SignUpPresenter extends MvpPresenter<SignUpView> {
    void logout();

    void loginAnonymous();
}
