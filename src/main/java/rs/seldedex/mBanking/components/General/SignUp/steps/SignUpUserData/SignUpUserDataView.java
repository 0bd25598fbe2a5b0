/*
 * Callbacks the presenter drives: show and hide the loader, report local user creation, and report
 * an error.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData;

import rs.seldedex.mBanking.mvp.MvpView;

public interface SignUpUserDataView extends MvpView {
    void onError(String errorMessage);

    void onCreateLocalUser();

    void showLoader();

    void dismissLoader();
}
