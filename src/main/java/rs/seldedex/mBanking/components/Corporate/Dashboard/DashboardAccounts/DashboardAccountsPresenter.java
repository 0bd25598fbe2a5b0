/*
 * Presenter contract for the corporate dashboard accounts list, with a single fetch call.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardAccounts;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardAccountsPresenter extends MvpPresenter<DashboardAccountsView> {

    void getAllAccounts(String paramName, String systemId);
}
