/*
 * Presenter contract with one fetch call, keyed by a service method name and a grid name.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccountsNew;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardAccountsNewPresenter extends MvpPresenter<DashboardAccountsNewView> {

    void getAllAccounts(String methodName, String gridName);
}
