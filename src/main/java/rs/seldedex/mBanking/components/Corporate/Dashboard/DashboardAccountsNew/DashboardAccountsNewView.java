/*
 * Callbacks the accounts presenter drives: the loader is shown and hidden around the fetch,
 * followed by either the parsed account list or the server's error message.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew;

import java.util.ArrayList;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardAccountsNewView extends MvpView {

    void showLoader();

    void dismissLoader();

    void onGetAllAccountsSuccess(ArrayList<AccountPreview> data);

    void onGetAllAccountsFailure(String error);
}
