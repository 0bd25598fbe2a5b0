/*
 * Presenter contract for the welcome widget, with no methods beyond the base presenter.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardWelcomePresenter extends MvpPresenter<DashboardWelcomeView> {
}
